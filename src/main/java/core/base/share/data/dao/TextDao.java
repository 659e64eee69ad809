package core.base.share.data.dao;

import java.util.List;

import ss.nscube.webshare.db.entities.TextEntity;

/**
 * Texts table access; TextDao_Impl is the hand-written Room implementation.
 */
public interface TextDao {
    // Replaces an existing row with the same text.
    void insert(TextEntity entity);

    // Newest first.
    List<TextEntity> getAll();
}
