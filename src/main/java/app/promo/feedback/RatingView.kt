/*
 * Shows a rating prompt that inflates rating_view and wires the rating bar, the rate button and
 * the later button to their listeners. submitRating writes the rating, plus any feedback text, to
 * Firebase Realtime Database under /a/b/f/, keyed by the package name and an id. dismiss hides the
 * view, can show a toast, and closes the listener's promo view.
 */
package app.promo.feedback

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.RatingBar
import android.widget.TextView
import android.widget.Toast
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import app.config.AppPrefs
import app.promo.PromoListener
import com.google.firebase.database.FirebaseDatabase

class RatingView : FrameLayout {

    lateinit var ratingBar: RatingBar
    lateinit var feedback: EditText
    lateinit var rateDesc: TextView

    var ratingValue: Float
    var listener: PromoCallback? = null

    lateinit var rateButton: Button
    lateinit var laterButton: Button

    /**
     * Inflating with this as the root attaches the layout's children, so the findViewById calls
     * below find them.
     */
    constructor(context: Context) : super(context) {
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).
            inflate(R.layout.rating_view, this)
        ratingBar = findViewById(R.id.ratingBar)
        rateDesc = findViewById(R.id.textRateDesc)
        feedback = findViewById(R.id.feedback)
        rateButton = findViewById(R.id.buttonRate)
        laterButton = findViewById(R.id.buttonLater)
        ratingValue = 0f

        ratingBar.onRatingBarChangeListener = RatingChangeListener(this, context)
        rateButton.setOnClickListener(FeedbackSubmitListener(this, context))
        laterButton.setOnClickListener(FeedbackCloseListener(this))
    }

    companion object {
        @JvmStatic
        fun dismiss(ratingView: RatingView, msg: String?) {
            ratingView.visibility = View.GONE
            if (msg != null) Toast.makeText(ratingView.context, msg, Toast.LENGTH_SHORT).show()
            (ratingView.listener as PromoListener?)?.promoView?.dismiss()
        }
    }

    /**
     * push() makes a new unique key on each call without writing anything, so two calls never
     * return the same key.
     */
    fun getAdId(): String? {
        return FirebaseDatabase.getInstance().getReference("/a/b/n/").push().key
    }

    fun submitRating(context: Context?, rating: Float, msg: String?) {
        if(context == null) {
            return
        }

        try {
            val dbUrl     = "/a/b/f/"
            // Realtime Database keys may not contain '.', so a package like com.example.app
            // becomes com*example*app.
            val pkgName   = context.packageName.replace(".", "*")
            var appAdId: String? = AppPrefs.getInstance().getAdId()

            // Fall back to a fresh push key when no ad id is stored
            if(TextUtils.isEmpty(appAdId)) {
                // The generated key is not saved, so each submission made without a stored id
                // lands under a new child.
                appAdId = getAdId()
            }

            if(TextUtils.isEmpty(appAdId)) {
                return
            }

            val dbRef = FirebaseDatabase.getInstance().getReference("$dbUrl$pkgName/$appAdId")
            val map   = HashMap<String, Any>()
            // Feedback is added only when non-empty; the rating under "r" is written on every
            // submission.
            if(!TextUtils.isEmpty(msg)) {
                map["f"] = msg!!
            }

            map["r"] = rating
            // updateChildren merges, so other children already under that node are kept.
            dbRef.updateChildren(map)
        } catch(error: Exception) {
            return
        }
    }
}
