/*
 * Feeds a RecyclerView with one header row followed by server rows built from string maps read by
 * the keys "country", "city" and "ip". getItemViewType sends position 0 to the header layout and
 * every other position to the server layout, createHolder inflates them, and bindHolder fills the
 * server rows and stores each row's position in its view tag. The adapter is the click listener of
 * every row, so onClick reads that tag back and hands it to the registered OnItemClickListener.
 * The fastest flag chooses the header texts, the row icon and whether the highlighted row comes
 * from ServerListProvider or ServerListLoader.
 */
package com.free.pangolinvpn.adapter

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v7.widget.RecyclerView
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.free.pangolinvpn.R
import com.free.pangolinvpn.base.BaseViewHolder
import com.free.pangolinvpn.utils.CountryFlags
import com.free.pangolinvpn.utils.ServerListLoader
import com.free.pangolinvpn.utils.ServerListProvider
import java.util.HashMap

/**
 * fastest is fixed at construction and switches the header strings, the row icon and the source of
 * the selected address.
 */
class ServerAdapter(private val context: Context, private val fastest: Boolean) : RecyclerView.Adapter<BaseViewHolder>(), View.OnClickListener {
    private var listener: OnItemClickListener? = null
    /**
     * Starts empty, so getItemCount reports no rows until setServers supplies data.
     */
    private var servers: List<Map<String, String>> = emptyList()

    override fun onBindViewHolder(holder: BaseViewHolder, pos: Int) {
        bindHolder(holder,pos)
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder = createHolder(viewGroup, viewType)

    override fun onClick(v: View) {
        // The tag is the adapter position written in bindHolder; a row that was never bound has no
        // Int tag to cast.
        listener?.onItemClick(v, v.tag as Int)
    }

    fun setServers(servers: List<Map<String, String>>?) {
        // A null list throws here; the adapter only stores the reference and does not refresh
        // itself.
        this.servers = servers!!
    }
    fun createHolder(viewGroup: ViewGroup, viewType: Int): BaseViewHolder{
        // viewType 0 comes only from position 0, through getItemViewType.
        return if (viewType == 0 ) {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_free_vpnserver_fastest_speed, viewGroup, false)
            val countryTv = itemView.findViewById<View>(R.id.country_tv_fast_speed) as TextView
            val describeTv = itemView.findViewById<View>(R.id.describe_tv_fast_speed) as TextView
            if(fastest){
                countryTv.text = context.resources.getString(R.string.fastest_server)
                describeTv.text = context.resources.getString(R.string.connect_to_the_fastest_server)
            }else{
                countryTv.text = context.resources.getString(R.string.faster_server)
                describeTv.text = context.resources.getString(R.string.connect_to_the_faster_server)

            }

            itemView.setOnClickListener(this)
            FastestViewHolder(itemView)
        }  else {
            val itemView = LayoutInflater.from(context).inflate(R.layout.item_free_vpnserver, viewGroup, false)
            itemView.setOnClickListener(this)
            ServerViewHolder(itemView)
        }
    }

    /**
     * Adds two rows to the server count: with 3 servers this gives 5 rows, position 0 the header,
     * 1 and 2 server rows, 3 and 4 blank rows.
     */
    override fun getItemCount(): Int = if (servers.isNotEmpty()) servers.size + 2 else 0

    fun bindHolder(holder: BaseViewHolder, pos: Int){
        if (holder is ServerViewHolder) {
            // A recycled row gets the layout's own background back before it may be highlighted.
            holder.itemView.background = holder.rowBackground
            // Only positions 1 through size - 1 show a server; positions size and size + 1 land in
            // this branch and become white, flat and not clickable.
            if (pos < 1 || pos > (servers.size - 1)) {
                holder.flagLayout.setBackgroundColor(Color.WHITE)
                holder.flagLayout.elevation = 0F
                holder.itemView.isClickable = false
                // A recycled server row shows nothing of its last server.
                holder.flagImage.setImageDrawable(null)
                holder.countryText.text = ""
                holder.describeText.text = ""
                holder.speedImage.setImageDrawable(null)
            } else {
                holder.itemView.isClickable = true
                // Restores the flag box's background and elevation captured by the holder, undoing
                // the blank branch when a recycled blank row becomes a server row.
                holder.flagLayout.background = holder.flagBackground
                holder.flagLayout.elevation = holder.flagElevation
                // onClick reads this tag back as the clicked position.
                holder.itemView.tag = pos
                // The cast needs each entry to be a HashMap; any other Map type throws
                // ClassCastException.
                val map: HashMap<String, String> = servers[pos] as HashMap<String, String>
                holder.flagImage.setImageBitmap(loadFlag(context,CountryFlags.getFlagIconForCountry(map["country"] as String)))
                holder.countryText.text = map["country"] as String
                holder.describeText.text = map["city"] as String
                if (fastest) {
                    holder.speedImage.setImageResource(R.drawable.vip_icon)
                } else {
                    holder.speedImage.setImageResource(R.drawable.speed_show)
                }
                // An empty selectedIp means no server row is highlighted.
                if("" != (if (fastest) ServerListProvider.selectedIp else ServerListLoader.selectedIp)){
                    Log.d("ServerAdapter", "iplist:" + ServerListLoader.serverList.size)
                    Log.d("ServerAdapter", "position:" + pos)
                    if (fastest) {
                        if (ServerListProvider.selectedIp == ServerListProvider.serverList[pos]["ip"] as String) {
                            holder.itemView.setBackgroundResource(R.color.super_light_grey_header_press)
                        }
                    } else {
                        if (ServerListLoader.selectedIp== ServerListLoader.serverList[pos]["ip"] as String) {
                            holder.itemView.setBackgroundResource(R.color.super_light_grey_header_press)
                        }
                    }
                }
            }
        } else {
            (holder as FastestViewHolder).itemView.tag = pos
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        this.listener = listener
    }

    /**
     * Decodes the raw flag resource as RGB_565, two bytes per pixel instead of four for ARGB_8888
     * and without alpha; decodeStream returns null if the data cannot be decoded.
     */
    private fun loadFlag(context: Context, flagId: Int) : Bitmap? {
        var bitmap: Bitmap? = null
        val o = BitmapFactory.Options()
        o.inPreferredConfig = Bitmap.Config.RGB_565
        o.inPurgeable = true
        o.inInputShareable = true
        val imgIS = context.resources.openRawResource(flagId)
        // use closes the resource stream even when decoding throws.
        bitmap = imgIS.use { BitmapFactory.decodeStream(it, null, o) }
        return bitmap
    }

    interface OnItemClickListener {
        fun onItemClick(view: View, pos: Int)
    }

    class ServerViewHolder(itemView: View) : BaseViewHolder(itemView) {
        val flagImage: ImageView = itemView.findViewById<ImageView>(R.id.flag_img)!!
        val countryText: TextView = itemView.findViewById<TextView>(R.id.country_tv)!!
        val describeText: TextView = itemView.findViewById<TextView>(R.id.describe_tv)!!
        val speedImage: ImageView = itemView.findViewById<ImageView>(R.id.img_speed)!!
        val flagLayout: LinearLayout = itemView.findViewById<LinearLayout>(R.id.flag_img_ll)!!
        /**
         * Captured once at creation, before bindHolder may replace the background with the
         * highlight colour, so recycled rows can be reset.
         */
        val rowBackground: Drawable? = itemView.background
        val flagBackground: Drawable? = flagLayout.background
        val flagElevation: Float = flagLayout.elevation
    }

    class FastestViewHolder(itemView: View) : BaseViewHolder(itemView) {
        private val flagImage: ImageView = itemView.findViewById<ImageView>(R.id.flag_img_fast_speed)!!
        private val countryText: TextView = itemView.findViewById<TextView>(R.id.country_tv_fast_speed)!!
        private val describeText: TextView = itemView.findViewById<TextView>(R.id.describe_tv_fast_speed)!!
        private val speedImage: ImageView = itemView.findViewById<ImageView>(R.id.fast_speed_img)!!
    }

    override fun getItemViewType(position: Int): Int = if (position == 0) 0 else 1
}
