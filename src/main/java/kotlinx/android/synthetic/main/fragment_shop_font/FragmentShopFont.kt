/*
 * Extension properties that fetch views of the font shop page through the fragment's root view.
 * requireView() throws IllegalStateException when the fragment has no view yet or any more, so
 * these work only between view creation and destruction; each read searches the tree again.
 */
package kotlinx.android.synthetic.main.fragment_shop_font

import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.lormevik.photocollage.R

// Views of res/layout/fragment_shop_font.xml, by android:id
inline val Fragment.rvShopFonts: RecyclerView get() = requireView().requireViewById<RecyclerView>(R.id.rvShopFonts)
inline val Fragment.rlTryAgainFont: RelativeLayout get() = requireView().requireViewById<RelativeLayout>(R.id.rlTryAgainFont)
inline val Fragment.tvTryAgainFont: TextView get() = requireView().requireViewById<TextView>(R.id.tvTryAgainFont)
inline val Fragment.llFontEmpty: LinearLayout get() = requireView().requireViewById<LinearLayout>(R.id.llFontEmpty)
inline val Fragment.pbShopFontPackages: ProgressBar get() = requireView().requireViewById<ProgressBar>(R.id.pbShopFontPackages)
