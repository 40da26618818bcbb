// Stands in for the views of layout activity_editor_text that the Kotlin Android Extensions plugin (Gradle only) would generate: each property finds its view by id.
package kotlinx.android.synthetic.main.activity_editor_text

import android.app.Activity
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import androidx.recyclerview.widget.RecyclerView
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.rtugeek.android.colorseekbar.ColorSeekBar

/**
 * Each read finds the view by id again, unlike the plugin's code, which caches found views in the
 * activity.
 */
val Activity.rootLayout: LinearLayout get() = findViewById(R.id.rootLayout)
val Activity.editText: EditText get() = findViewById(R.id.editText)
val Activity.listOption: RecyclerView get() = findViewById(R.id.listOption)
val Activity.colorSlider: ColorSeekBar get() = findViewById(R.id.colorSlider)
val Activity.seekBarContainer: LinearLayout get() = findViewById(R.id.seekBarContainer)
val Activity.seekBarAlphaWrapper: LinearLayout get() = findViewById(R.id.seekBarAlphaWrapper)
val Activity.seekBarAlpha: SeekBar get() = findViewById(R.id.seekBarAlpha)
val Activity.seekBarHeightWrapper: LinearLayout get() = findViewById(R.id.seekBarHeightWrapper)
val Activity.seekBarHeight: SeekBar get() = findViewById(R.id.seekBarHeight)
val Activity.seekBarRadiusWrapper: LinearLayout get() = findViewById(R.id.seekBarRadiusWrapper)
val Activity.seekBarRadius: SeekBar get() = findViewById(R.id.seekBarRadius)
