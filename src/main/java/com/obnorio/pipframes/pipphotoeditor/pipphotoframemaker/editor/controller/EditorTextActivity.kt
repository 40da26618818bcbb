/*
 * Lets the user type a caption and restyle it from a grid of option buttons, collecting the result
 * in a TextSettings object that is returned to the caller under the extra "data" when done or
 * close is picked. onCreate wires the option grid, a color slider and three seek bars.
 * onItemSelected changes what those controls mean by setting colorTarget and isThreeD, and the
 * slider and seek bar listeners read those flags to decide whether to change text color,
 * background color, alpha or the shadow. OptionTextStyler is constructed with the current
 * TextSettings, so the clear branch rebuilds it whenever textSettings is replaced.
 */
package com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.editor.controller

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.SeekBar

import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.GridLayoutManager

import app.config.AppPrefs
import app.graphics.effects.OptionTextStyler
import app.editor.model.EditorOption
import app.graphics.model.TextSettings
import app.editor.ui.EditorListener
import app.editor.ui.TextEditorAdapter
import app.frame.model.ItemInfo
import app.locale.LocaleActivity

import com.obnorio.base.util.AppUtils
import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R
import com.rtugeek.android.colorseekbar.ColorSeekBar

import io.fabric.sdk.android.services.common.CommonUtils

import kotlinx.android.synthetic.main.activity_editor_text.*

class EditorTextActivity : LocaleActivity(), EditorListener {


    private lateinit var adapter: TextEditorAdapter
    // Mutable state shared by every listener; the clear option replaces the whole instance.
    private var textSettings = TextSettings()
    // Built from the initial textSettings and recreated together with it in the clear branch.
    private var shaderFactory = OptionTextStyler(textSettings)

    // Starts at -1 so the first gradient press increments it to 0 and picks gradients[0].
    private var gradientIndex = -1
    private val gradients = ArrayList<ItemInfo>()
    // Starts at 0, which stands for the default typeface, so the first font press selects
    // fonts/1.ttf.
    private var fontIndex = 0

    companion object {
        /**
         * Runs once, when the class is first loaded, before any instance inflates vector
         * resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }
    }


    // Pairs editor_text_id with editor_text_icon by index, so the icon array must be at least as
    // long as the id array. Each option starts with value -1, and each call returns a new list.
    private fun buildOptions(): ArrayList<EditorOption> {
        val options = ArrayList<EditorOption>()
        val ids = resources.getStringArray(R.array.editor_text_id)
        val icons = resources.getStringArray(R.array.editor_text_icon)

        for (i in ids.indices) {
            options.add(EditorOption(ids[i], "", icons[i], -1))
        }
        return options
    }

    // Clears both the painted shader and the flag, so later code no longer treats the text as a
    // gradient.
    private fun resetShader() {
        editText.paint.shader = null
        textSettings.isGradient = false
    }

    // Puts the controls into plain color mode: no gradient, no 3D, alpha bar shown and the shadow
    // height and radius bars hidden.
    private fun resetTextStyle() {
        resetShader()
        textSettings.isThreeD = false

        // isThreeD is already false here, so if the progress changes, the alpha listener treats
        // 100 as full opacity (alpha 1.0) and not as a shadow offset.
        seekBarAlpha.progress = 100
        showSeekBars()

        if (seekBarHeightWrapper.visibility != View.INVISIBLE)
            seekBarHeightWrapper.visibility = View.INVISIBLE
        if (seekBarRadiusWrapper.visibility != View.INVISIBLE)
            seekBarRadiusWrapper.visibility = View.INVISIBLE
    }

    // Pushes all four shadow fields to the EditText at once. Any exception is caught and ignored,
    // so the view keeps its previous shadow.
    private fun applyShadow() {
        try {
            editText.setShadowLayer(textSettings.shadowRadius, textSettings.shadowDx,
                    textSettings.shadowDy, textSettings.shadowColor)
        } catch (e: Exception) {
        }
    }

    override fun onItemSelected(item: EditorOption, position: Int) {
        // The trimmed text is captured before branching, so done, close and the text-only options
        // all see the current input.
        textSettings.text = editText.text.toString().trim()
        when (item.id) {
            "close" -> {
                // Close returns the settings with empty text.
                textSettings.text = ""
                saveAndFinish()
            }
            "done" -> saveAndFinish()
            "bg_color" -> {
                CommonUtils.hideKeyboard(this, editText)

                resetTextStyle()
                // colorTarget 1 sends color slider changes to bgColor; 0, set by the color option,
                // sends them to the text color.
                textSettings.colorTarget = 1
            }
            "color" -> {
                CommonUtils.hideKeyboard(this, editText)

                resetTextStyle()
                textSettings.colorTarget = 0
            }
            "three_d" -> {
                CommonUtils.hideKeyboard(this, editText)

                // isThreeD is set before the alpha bar is moved, so its listener reads 50 as
                // shadowDx (50 - 50) / 2 = 0. The shadow color also starts at yellow.
                resetShader()
                textSettings.isThreeD = true
                seekBarAlpha.progress = 50
                textSettings.shadowColor = Color.YELLOW
                showSeekBars()

                if (seekBarHeightWrapper.visibility != View.VISIBLE) {
                    seekBarHeightWrapper.visibility = View.VISIBLE
                }
                if (seekBarRadiusWrapper.visibility != View.VISIBLE) {
                    seekBarRadiusWrapper.visibility = View.VISIBLE
                }
            }
            else -> {
                // The remaining options act only when there is text; they hide the seek bars and
                // leave 3D mode.
                if (textSettings.text.isNotEmpty()) {

                    if (seekBarContainer.visibility != View.GONE)
                        seekBarContainer.visibility = View.GONE

                    textSettings.isThreeD = false

                    when (item.id) {
                        "clear" -> {
                            // Resets the view, the settings and the styler, then resets the values
                            // of adapter items 0, 5 and 6 and redraws only those three cells.
                            editText.setText("")
                            editText.typeface = null
                            if (textSettings.isGradient)
                                editText.paint.shader = null
                            editText.setShadowLayer(0f, 0f, 0f, Color.WHITE)
                            editText.setTextColor(Color.WHITE)
                            textSettings = TextSettings()
                            shaderFactory = OptionTextStyler(textSettings)
                            adapter.items[0].value = 0
                            adapter.items[5].value = -1
                            adapter.items[6].value = -1
                            adapter.notifyItemChanged(0)
                            adapter.notifyItemChanged(5)
                            adapter.notifyItemChanged(6)
                        }
                        "line" -> {
                            // Increments both the settings counter and the button's displayed
                            // value, then re-renders the styled text.
                            textSettings.lineCount++
                            item.value += 1
                            buildOptions().set(position, item)
                            adapter.notifyItemRangeChanged(position, 1, null)
                            refreshText()
                        }
                        "style" -> {
                            textSettings.styleCount++
                            item.value += 1
                            buildOptions().set(position, item)
                            adapter.notifyItemRangeChanged(position, 1, null)
                            refreshText()
                        }
                        "font" -> {
                            // Cycles through four states. For example, fontIndex 5 gives mod 1 and
                            // fonts/1.ttf, while fontIndex 4 gives mod 0, an empty fontPath and
                            // the default typeface.
                            fontIndex++
                            // cycles through the default typeface and three bundled fonts
                            val mod = fontIndex % 4
                            if (mod == 0) {
                                textSettings.fontPath = ""
                                editText.typeface = null
                            } else {
                                textSettings.fontPath = "fonts/$mod.ttf"
                                editText.typeface = Typeface.createFromAsset(assets, textSettings.fontPath)
                            }
                            item.value = mod
                            buildOptions().set(position, item)
                            adapter.notifyItemRangeChanged(position, 1, null)
                        }
                        "gradient" -> {
                            // Wraps every ten presses. For example, the twelfth press gives index
                            // 11 and gradients[1], so at least ten gradients must be loaded.
                            gradientIndex++
                            // cycles through the first ten gradients
                            val gradientItem = gradients[gradientIndex % 10]
                            // The top color is kept in type and the bottom color in label of each
                            // ItemInfo.
                            textSettings.gradientTop = gradientItem.type
                            textSettings.gradientBottom = gradientItem.label
                            textSettings.isGradient = true
                            // The view width and text length are recorded before createGradient is
                            // called. refreshText then re-renders with the new shader already on
                            // the paint.
                            textSettings.gradientWidth = editText.width
                            textSettings.textLength = textSettings.text.length
                            editText.paint.shader = shaderFactory.createGradient()
                            refreshText()
                            adapter.gradientTop = gradientItem.type
                            adapter.gradientBottom = gradientItem.label
                            adapter.notifyItemRangeChanged(position, 1, null)
                        }
                    }
                }
            }
        }
    }


    // Finishing through the home button sets no result, so the caller receives none of the edits.
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Rebuilds the contents from the styler's output, followed by a trailing space, and discards
    // what the user typed in place.
    private fun refreshText() {
        editText.setText("")
        editText.append(shaderFactory.buildStyledText())
        editText.append(" ")
    }

    // Shows only the container, the alpha bar and the slider; callers decide whether the shadow
    // height and radius bars are shown.
    private fun showSeekBars() {
        if (seekBarContainer.visibility != View.VISIBLE)
            seekBarContainer.visibility = View.VISIBLE
        if (seekBarAlphaWrapper.visibility != View.VISIBLE) {
            seekBarAlphaWrapper.visibility = View.VISIBLE
        }
        if (colorSlider.visibility != View.VISIBLE) {
            colorSlider.visibility = View.VISIBLE
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_editor_text)

        AppUtils.setStatusBarColor(this, Color.BLACK)


        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.text))

        // Options are laid out five per row.
        listOption.layoutManager = GridLayoutManager(this, 5)
        listOption.setHasFixedSize(true)
        val title = getString(R.string.letter)
        adapter = TextEditorAdapter(this, title, buildOptions())
        listOption.adapter = adapter

        colorSlider.setOnColorChangeListener(object : ColorSeekBar.OnColorChangeListener {
            override fun onColorChangeListener(barId: Int, value: Int, color: Int) {
                // 3D mode takes precedence over colorTarget, so in 3D mode the slider always
                // recolors the shadow.
                when {
                    textSettings.isThreeD -> {
                        textSettings.shadowColor = color
                        applyShadow()
                    }
                    textSettings.colorTarget == 1 -> {
                        textSettings.bgColor = color
                        refreshText()
                    }
                    else -> {
                        textSettings.textColor = color
                        editText.setTextColor(color)
                    }
                }
            }
        })

        seekBarAlpha.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                if (textSettings.isThreeD) {
                    // In 3D mode the bar sets the horizontal shadow offset, centered on 50:
                    // progress 70 gives 10 and progress 30 gives -10.
                    textSettings.shadowDx = (progress.toFloat() - 50) / 2
                    applyShadow()
                } else {
                    // Otherwise the value is stored as a percentage and applied as a fraction: 80
                    // becomes alpha 0.8.
                    textSettings.alpha = progress
                    editText.alpha = (progress.toFloat()) / 100
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        seekBarHeight.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // Vertical shadow offset, using the same centering as the horizontal one: 50 gives
                // 0 and 90 gives 20.
                textSettings.shadowDy = (progress.toFloat() - 50) / 2
                applyShadow()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })
        seekBarRadius.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                // The radius uses the progress value directly as pixels of blur.
                textSettings.shadowRadius = progress.toFloat()
                applyShadow()
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
            }
        })

        // Three parallel arrays matched by index, so the top and bottom arrays must be at least as
        // long as the id array.
        val gradientIds = resources.getStringArray(R.array.asset_gradient_id)
        val gradientTops = resources.getStringArray(R.array.asset_gradient_t)
        val gradientBottoms = resources.getStringArray(R.array.asset_gradient_b)
        var i = 0
        for (gradient in gradientIds) {
            val gradientItem = ItemInfo()
            gradientItem.key = gradient
            gradientItem.type = gradientTops[i]
            gradientItem.label = gradientBottoms[i]
            gradients.add(gradientItem)
            i++
        }

        rootLayout.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val rootView = rootLayout.rootView
                // The difference between the window's root height and this layout's height grows
                // when something such as the soft keyboard takes space from the layout.
                val heightDiff = (rootView.height - rootLayout.height).toFloat()
                val dp = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200f, resources.displayMetrics)
                if (heightDiff > dp) { // hide the seek bars while the layout is shrunk by more than 200 dp
                    // Each branch changes visibility only when it differs from the target and
                    // otherwise returns early, which avoids repeated visibility writes on every
                    // layout pass.
                    if (seekBarContainer.visibility != View.GONE) {
                        seekBarContainer.visibility = View.GONE
                    } else {
                        return
                    }
                } else {
                    if (seekBarContainer.visibility != View.VISIBLE) {
                        seekBarContainer.visibility = View.VISIBLE
                    } else {
                        return
                    }
                }
            }
        })

        AppPrefs.instance.setCountInter(6)
    }

    override fun onPause() {
        super.onPause()
        // Passing 0, 0 removes the transition animation when the activity is paused.
        overridePendingTransition(0, 0)
    }

    override fun onStop() {
        super.onStop()
        // The seek bars are hidden when the activity stops; the layout listener shows them again
        // on the next layout pass without the keyboard.
        if (seekBarContainer.visibility != View.GONE)
            seekBarContainer.visibility = View.GONE
    }

    // Sends the current settings back with RESULT_OK and hides the keyboard before finishing. The
    // close option reaches here with the text already emptied.
    private fun saveAndFinish() {
        val data = Intent()
        data.putExtra("data", textSettings)
        setResult(Activity.RESULT_OK, data)
        CommonUtils.hideKeyboard(this, editText)
        finish()
    }

}
