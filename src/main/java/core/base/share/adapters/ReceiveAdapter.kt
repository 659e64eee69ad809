package core.base.share.adapters

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import core.base.share.server.files.WebFile

import ss.nscube.vibeui.views.VibeTextView
import ss.nscube.webshare.R
import ss.nscube.webshare.activities.LaunchActivity

/**
 * One row per received file: its name, and its size once done or the progress while receiving.
 * The list is shared with NowReceiveLayout, which refills it and notifies this adapter.
 */
class ReceiveAdapter(val activity: LaunchActivity, val items: ArrayList<WebFile>) :
    RecyclerView.Adapter<ReceiveAdapter.Holder>() {

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: VibeTextView = view.findViewById(R.id.file_name_tv)!!
        val infoView: VibeTextView = view.findViewById(R.id.file_info_tv)!!
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(LayoutInflater.from(activity).inflate(R.layout.item_receive, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val file = items[position]
        holder.nameView.text = file.name
        holder.infoView.text = if (file.done) Formatter.formatShortFileSize(activity, file.size)
        else activity.getString(R.string.receiving, file.progress)
    }

    override fun getItemCount() = items.size
}
