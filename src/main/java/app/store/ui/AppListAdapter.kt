/*
 * Shows AdConfig entries in a RecyclerView, where a non-zero mode picks the list row and zero the
 * grid row, and the same test in onBindViewHolder picks the binder, so each holder cast matches
 * the layout it was created with. Both binders load the icon through AppUtils.glide with one
 * shared placeholder and take the name from bannerId. The list row adds nativeId and always shows
 * installLabel. The grid row may show an open label instead. A tap on either row passes the
 * holder's current adapter position to openItem, which opens the app named by eventName and then
 * records a click for url.
 */
package app.store.ui

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import app.ads.model.AdConfig
import com.bumptech.glide.request.RequestOptions

/**
 * Binding and openItem both read items by position, so the list has to keep the order and size the
 * adapter was last told about.
 */
class AppListAdapter(
    var context: Context,
    val mode: Int,
    val items: List<AdConfig>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    // install label and icon placeholder
    val installLabel = context.getString(R.string.install)
    /**
     * One RequestOptions object serves every icon load in both binders, so each row shows the same
     * placeholder colour until its image arrives.
     */
    val imageOptions = RequestOptions().placeholder(R.color.colorAccentLight)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(context)
        // a non-zero mode shows the list layout, zero the grid layout
        return if(mode != 0) {
            inflater.inflate(R.layout.appstore_item_list, parent, false).let { i -> ListHolder(i) }
        } else {
            inflater.inflate(R.layout.appstore_item_grid, parent, false).let { i -> GridHolder(i) }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        try {
            // A position outside items throws inside the try, and the row is then left without new
            // data.
            items[position].let { item ->
                if(mode != 0) {
                    // This cast matches the holder type because onCreateViewHolder used the same
                    // mode test.
                    bindListItem(holder as ListHolder, item)
                } else {
                    bindGridItem(holder as GridHolder, item)
                }
            }
        } catch (e : Exception) {}
    }

    fun bindListItem(holder : ListHolder, item : AdConfig) {
        AppUtils.glide(context)
            .load(AppUtils.imageModel(context, item.timeout, item.interId))
            .apply(imageOptions)
            .into(holder.icon)
        holder.nameView.text = item.bannerId
        holder.actionButton.text = installLabel
        holder.descView.text = item.nativeId
    }

    fun bindGridItem(holder: GridHolder, item: AdConfig) {
        AppUtils.glide(context)
            .load(AppUtils.imageModel(context, item.timeout, item.interId))
            .apply(imageOptions)
            .into(holder.icon)
        holder.nameView.text = item.bannerId
        // The open label is used only when the package name is non-empty and AppUtils.isPackageInstalled returns true for
        // it. Otherwise the install label is shown.
        holder.actionView.text = item.eventName.let { pack ->
            if(!pack.isNullOrEmpty() && AppUtils.isPackageInstalled(context, pack)) {
                context.getString(R.string.open)
            } else {
                installLabel
            }
        }
    }

    override fun getItemCount(): Int = items.size

    inner class ListHolder(view : View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView = view.findViewById<View>(R.id.imageIcon) as ImageView
        var nameView: TextView = view.findViewById<View>(R.id.textName) as TextView
        var descView: TextView = view.findViewById<View>(R.id.textDesc) as TextView
        var actionButton: Button = view.findViewById<View>(R.id.buttonAction) as Button
        init {
            // the ad label has to be present in the layout
            val adLabel = view.findViewById<View>(R.id.textAd) as TextView
            view.setOnClickListener {
                // The position is read when the tap happens, not at bind time. If it is
                // NO_POSITION (-1), items[index] throws in openItem, and the catch ends the call
                // without opening anything.
                openItem(adapterPosition)
            }
        }
    }

    inner class GridHolder(view : View) : RecyclerView.ViewHolder(view) {
        var icon: ImageView = view.findViewById<View>(R.id.imageIcon) as ImageView
        var nameView: TextView = view.findViewById<View>(R.id.textName) as TextView
        var actionView: TextView = view.findViewById<View>(R.id.textAction) as TextView
        init {
            // the ad label has to be present in the layout
            val adLabel = view.findViewById<View>(R.id.textAd) as TextView
            view.setOnClickListener {
                openItem(adapterPosition)
            }
        }
    }

    fun openItem(index : Int) {
        try {
            items[index].let { item ->
                AppUtils.openApp(context, item.eventName)
                // The click is recorded only after openApp returns. If openApp throws, the catch
                // skips the recording.
                AppUtils.recordAdClick(context, item.url)
            }
        } catch (e : Exception) {
        }
    }
}
