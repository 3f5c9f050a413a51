/*
 * Lists apps as rows with a label, an icon and a switch, drawn from the appInfos vector that
 * callers fill in. Each bind reads the stored package list from PrefsHelper to set the switch, and
 * gives the switch an AppSelectListener built from this adapter and the row's app. RecyclerView
 * creates holders through onCreateViewHolder and sizes the list from getItemCount.
 */
package app.adapter

import android.app.Activity
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Switch
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.prefs.PrefsHelper
import com.galtador.freevpn.freeproxy.R
import java.util.Vector

/**
 * The switch state comes from the stored package list at each bind.
 */
class AppSelectAdapter(@JvmField val context: Activity) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val inflater = LayoutInflater.from(context)
    private val packageManager = context.packageManager
    /**
     * Public and mutable; getItemCount and onBindViewHolder read it directly, so RecyclerView only
     * sees changes after the adapter is notified.
     */
    @JvmField var appInfos = Vector<ApplicationInfo>()

    inner class AppViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = view.findViewById(R.id.item_tv_name)
        val iconView: ImageView = view.findViewById(R.id.item_iv_icon)
        val selectSwitch: Switch = view.findViewById(R.id.item_switch)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val appViewHolder = holder as AppViewHolder
        val appInfo = appInfos[position]
        var title = appInfo.loadLabel(packageManager)
        // TextUtils.isEmpty is true for both null and "", so an app without a usable label shows
        // its package name instead.
        if (TextUtils.isEmpty(title)) {
            title = appInfo.packageName
        }
        appViewHolder.titleView.text = title
        appViewHolder.iconView.setImageDrawable(appInfo.loadIcon(packageManager))
        // The package name rides on the switch as its tag, so code holding only the switch view
        // can tell which app it belongs to.
        appViewHolder.selectSwitch.tag = appInfo.packageName
        // Because this listener is attached before isChecked is assigned below, that assignment
        // reaches the new listener whenever it flips the switch.
        appViewHolder.selectSwitch.setOnCheckedChangeListener(AppSelectListener(this, appInfo))
        // Apps in the stored list are shown unchecked; the list is read again at each bind, so a
        // rebound row keeps the choice made on its switch.
        appViewHolder.selectSwitch.isChecked = !PrefsHelper.getSelectedApps(context).contains(appInfo.packageName)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = inflater.inflate(R.layout.item_apps, parent, false)
        return AppViewHolder(view)
    }

    override fun getItemCount(): Int {
        return appInfos.size
    }
}
