/*
 * Shows one style preview per option in a RecyclerView, drawing the same letter with each option's
 * effect or, when the option names an icon, that drawable instead. onBindViewHolder picks the
 * effect by the option's type. It builds a SpannableString over the whole letter through
 * buildSpannable and sets glow, gradient shader or font on the row TextView's paint. Gradient
 * colours come from startColor and endColor, which the owning screen can change through the
 * setters. Each row gets an EditorItemClickListener that reports its option and position to the
 * EditorListener.
 */
package app.editor.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.ParcelableSpan;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.ViewIds;
import app.editor.model.EditorOption;

import com.obnorio.pipframes.pipphotoeditor.pipphotoframemaker.R;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class TextEditorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final EditorListener editor;
    /**
     * Gradient colour at the bottom of the letter, as a string Color.parseColor must accept; read
     * only when a gradient row is bound.
     */
    public String endColor;
    public ArrayList<EditorOption> items;
    /**
     * The sample text every letter row shows; buildSpannable spans its full length.
     */
    public final String letter;
    /**
     * Gradient colour at the top of the letter, held in the same string form as endColor and read
     * at the same time.
     */
    public String startColor;

    /**
     * Row holder that finds the letter TextView and the icon ImageView once; each bind makes
     * exactly one of them visible.
     */
    public final class TextEditorViewHolder extends RecyclerView.ViewHolder {
        // Adapter that created this holder.
        public final TextEditorAdapter adapter = TextEditorAdapter.this;
        public final ImageView imageView;
        public final TextView textView;

        public TextEditorViewHolder(ViewGroup viewGroup) {
            // attachToRoot is false because RecyclerView attaches the row itself; the parent only
            // supplies layout parameters.
            super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.editor_text_item, viewGroup, false));
            if (viewGroup != null) {
                View textRoot = this.itemView;
                Intrinsics.checkNotNullExpressionValue(textRoot, "itemView");
                TextView textView = (TextView) textRoot.findViewById(ViewIds.textEditorItemText);
                Intrinsics.checkNotNullExpressionValue(textView, "itemView.textEditorItemText");
                this.textView = textView;
                View imageRoot = this.itemView;
                Intrinsics.checkNotNullExpressionValue(imageRoot, "itemView");
                ImageView imageView = (ImageView) imageRoot.findViewById(ViewIds.textEditorItemImage);
                Intrinsics.checkNotNullExpressionValue(imageView, "itemView.textEditorItemImage");
                this.imageView = imageView;
                return;
            }
            Intrinsics.checkNotNullParameter(null, "parent");
            throw null;
        }
    }

    /**
     * Each null argument throws before any field is set; the gradient starts with two fixed
     * colours until the setters replace them.
     */
    public TextEditorAdapter(EditorListener editorListener, String letter, ArrayList<EditorOption> items) {
        if (editorListener == null) {
            Intrinsics.checkNotNullParameter(null, "editor");
            throw null;
        } else if (letter == null) {
            Intrinsics.checkNotNullParameter(null, "letter");
            throw null;
        } else if (items != null) {
            this.editor = editorListener;
            this.letter = letter;
            this.items = items;
            this.startColor = "#9D50BB";
            this.endColor = "#6E48AA";
        } else {
            Intrinsics.checkNotNullParameter(null, "items");
            throw null;
        }
    }

    // The text screen sets the gradient preview colours under these names.
    public final String getGradientTop() {
        return startColor;
    }

    /**
     * Takes effect the next time a gradient row is bound; nothing here redraws rows already on
     * screen or checks the string.
     */
    public final void setGradientTop(String color) {
        this.startColor = color;
    }

    public final String getGradientBottom() {
        return endColor;
    }

    public final void setGradientBottom(String color) {
        this.endColor = color;
    }

    /**
     * Static accessor the bind code uses for rows that show the letter with no spans.
     */
    public static final String getLetter(TextEditorAdapter textEditorAdapter) {
        return textEditorAdapter.letter;
    }

    public int getItemCount() {
        return this.items.size();
    }

    /**
     * Puts each given span over the whole letter, from 0 to its length, with flags 0. With no
     * spans the result is the bare letter, and an empty letter gives a zero-length range. The
     * callers below pass new span objects on each call.
     */
    public final SpannableString buildSpannable(ParcelableSpan... spans) {
        SpannableString spannableString = new SpannableString(this.letter);
        for (ParcelableSpan span : spans) {
            spannableString.setSpan(span, 0, this.letter.length(), 0);
        }
        return spannableString;
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder != null) {
            TextEditorViewHolder textEditorViewHolder = (TextEditorViewHolder) holder;
            // position must lie within items as last reported by getItemCount.
            Object obj = this.items.get(position);
            Intrinsics.checkNotNullExpressionValue(obj, "items[position]");
            EditorOption editorOption = (EditorOption) obj;
            View view = textEditorViewHolder.itemView;
            // Options without an icon preview the letter with their style applied.
            if (Intrinsics.areEqual((Object) editorOption.icon, (Object) "null")) {
                textEditorViewHolder.imageView.setVisibility(View.GONE);
                textEditorViewHolder.textView.setVisibility(View.VISIBLE);
                TextView textView = textEditorViewHolder.textView;
                String type = editorOption.type;
                CharSequence text;
                // A String switch throws NullPointerException on a null type. The paint belongs to
                // the recycled TextView and can keep an earlier bind's glow, gradient or font, so
                // every bind starts from plain text.
                textEditorViewHolder.textView.setShadowLayer(0.0f, 0.0f, 0.0f, 0);
                textEditorViewHolder.textView.getPaint().setShader(null);
                textEditorViewHolder.textView.setTypeface(null);
                switch (type) {
                    case "three_d": {
                        TextPaint paint = textEditorViewHolder.textView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "textOption.paint");
                        paint.setShader(null);
                        // A blur radius of 15 with no offset puts the glow evenly around the
                        // letter.
                        textEditorViewHolder.textView.setShadowLayer(15.0f, 0.0f, 0.0f, Color.RED);
                        // The glow case also bolds the letter.
                        text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.BOLD));
                        break;
                    }
                    case "bg_color":
                        // Two spans on the same range: a fixed background colour behind the letter
                        // and a fixed text colour on it.
                        text = textEditorViewHolder.adapter.buildSpannable(new BackgroundColorSpan(Color.parseColor("#087f23")),
                                new ForegroundColorSpan(-1));
                        break;
                    case "font": {
                        TextPaint paint = textEditorViewHolder.textView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "textOption.paint");
                        paint.setShader(null);
                        // Zero or negative values keep the default typeface; a positive value N
                        // loads the asset fonts/N.ttf, so a value of 3 reads fonts/3.ttf.
                        if (editorOption.value <= 0) {
                            textEditorViewHolder.textView.setTypeface(null);
                            text = getLetter(textEditorViewHolder.adapter);
                            break;
                        }
                        TextView fontTextView = textEditorViewHolder.textView;
                        Context context = view.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "context");
                        // Typeface.createFromAsset throws when the named asset does not exist, and
                        // that exception leaves onBindViewHolder.
                        fontTextView.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/" + editorOption.value + ".ttf"));
                        text = getLetter(textEditorViewHolder.adapter);
                        break;
                    }
                    case "line": {
                        textEditorViewHolder.textView.setTypeface(null);
                        TextPaint paint = textEditorViewHolder.textView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "textOption.paint");
                        paint.setShader(null);
                        // Java's % keeps the sign of the dividend, so negative values give 0 down
                        // to -3: 0 and -1 underline, 1 strikes through, 2 does both, and 3, -2 and
                        // -3 stay plain. For example 6 % 4 is 2, so both lines, and -5 % 4 is -1,
                        // so underline.
                        int remainder = editorOption.value % 4;
                        if (remainder == -1 || remainder == 0) {
                            text = textEditorViewHolder.adapter.buildSpannable(new UnderlineSpan());
                        } else if (remainder == 1) {
                            text = textEditorViewHolder.adapter.buildSpannable(new StrikethroughSpan());
                        } else if (remainder == 2) {
                            text = textEditorViewHolder.adapter.buildSpannable(new UnderlineSpan(), new StrikethroughSpan());
                        } else {
                            text = textEditorViewHolder.adapter.buildSpannable();
                        }
                        break;
                    }
                    case "gradient": {
                        textEditorViewHolder.textView.setTypeface(null);
                        // The gradient runs top to bottom, from y 0 to y equal to the text size in
                        // pixels, going from startColor to endColor; CLAMP extends the end colours
                        // past that band. A colour string Color.parseColor cannot read throws
                        // here.
                        LinearGradient linearGradient = new LinearGradient(0.0f, 0.0f, 0.0f, textEditorViewHolder.textView.getTextSize(), Color.parseColor(textEditorViewHolder.adapter.startColor), Color.parseColor(textEditorViewHolder.adapter.endColor), Shader.TileMode.CLAMP);
                        TextPaint paint = textEditorViewHolder.textView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "textOption.paint");
                        paint.setShader(linearGradient);
                        text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.BOLD));
                        break;
                    }
                    case "color":
                        text = textEditorViewHolder.adapter.buildSpannable(new ForegroundColorSpan(Color.BLUE));
                        break;
                    case "style": {
                        textEditorViewHolder.textView.setTypeface(null);
                        TextPaint paint = textEditorViewHolder.textView.getPaint();
                        Intrinsics.checkNotNullExpressionValue(paint, "textOption.paint");
                        paint.setShader(null);
                        // Same sign rule as the line case: 0 and -1 give bold, 1 italic, 2 bold
                        // italic, and 3, -2 and -3 normal.
                        int remainder = editorOption.value % 4;
                        if (remainder == -1 || remainder == 0) {
                            text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.BOLD));
                        } else if (remainder == 1) {
                            text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.ITALIC));
                        } else if (remainder == 2) {
                            text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.BOLD_ITALIC));
                        } else {
                            text = textEditorViewHolder.adapter.buildSpannable(new StyleSpan(Typeface.NORMAL));
                        }
                        break;
                    }
                    default:
                        // Any type not listed above, including an empty string, shows the bare
                        // letter.
                        text = getLetter(textEditorViewHolder.adapter);
                        break;
                }
                textView.setText(text);
            } else {
                // Icon rows hide the letter; its paint settings stay on the TextView until the
                // next letter bind resets them.
                textEditorViewHolder.textView.setVisibility(View.GONE);
                textEditorViewHolder.imageView.setVisibility(View.VISIBLE);
                ImageView imageView = textEditorViewHolder.imageView;
                Context context = view.getContext();
                Context resourceContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(resourceContext, "context");
                Resources resources = resourceContext.getResources();
                String icon = editorOption.icon;
                Context packageContext = view.getContext();
                Intrinsics.checkNotNullExpressionValue(packageContext, "context");
                // getIdentifier finds the drawable by name in the app's package; an unknown name
                // gives 0, and getDrawable then throws out of the bind.
                imageView.setImageDrawable(ContextCompat.getDrawable(context, resources.getIdentifier(icon, "drawable", packageContext.getPackageName())));
            }
            // Set after the content on every bind, so a recycled row reports the option it now
            // shows; the position passed on is the one at bind time.
            view.setOnClickListener(new EditorItemClickListener(textEditorViewHolder, editorOption, position));
            return;
        }
        Intrinsics.checkNotNullParameter(null, "holder");
        throw null;
    }

    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewGroup != null) {
            // The holder inflates its own row from this parent.
            return new TextEditorViewHolder(viewGroup);
        }
        Intrinsics.checkNotNullParameter(null, "parent");
        throw null;
    }
}
