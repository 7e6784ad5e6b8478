/*
 * Extension properties that fetch views of the VIP billing screen from an Activity by id. Each
 * read runs requireViewById again, so nothing is cached, and an id absent from the current content
 * view throws IllegalArgumentException rather than yielding null. Being inline, each use is
 * expanded at its call site.
 */
package kotlinx.android.synthetic.main.activity_billing_vip

import android.app.Activity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.lormevik.photocollage.R

// Views of res/layout/activity_billing_vip.xml, by android:id
inline val Activity.vpAdPromotions: ViewPager get() = requireViewById<ViewPager>(R.id.vpAdPromotions)
inline val Activity.ivArrowContinue: View get() = requireViewById<View>(R.id.ivArrowContinue)
inline val Activity.tvContentForAnnual: TextView get() = requireViewById<TextView>(R.id.tvContentForAnnual)
inline val Activity.tvBilling1Month: TextView get() = requireViewById<TextView>(R.id.tvBilling1Month)
inline val Activity.tvBilling1Year: TextView get() = requireViewById<TextView>(R.id.tvBilling1Year)
inline val Activity.llBilling1Month: LinearLayout get() = requireViewById<LinearLayout>(R.id.llBilling1Month)
inline val Activity.llBilling1Year: LinearLayout get() = requireViewById<LinearLayout>(R.id.llBilling1Year)
inline val Activity.vRing1Month: View get() = requireViewById<View>(R.id.vRing1Month)
inline val Activity.vRing1Year: View get() = requireViewById<View>(R.id.vRing1Year)
