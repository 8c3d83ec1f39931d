/*
 * Draws a text string centered over a rectangle filled with a solid color, as a Drawable. A
 * Builder gathers size, font, text color, bold and case options through chained calls. build()
 * then stores the text and fill color and hands the builder to the constructor, which copies what
 * it needs once. Two paints are kept: the shape's own paint fills the rectangle, and a separate
 * text paint draws the letters on top in draw(). Sizes left at -1 fall back to the drawable's
 * bounds at draw time.
 */
package com.syrotec.internal.main.presentation.view

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import java.util.Locale

class TextDrawable(builder: Builder) : ShapeDrawable(builder.shape) {

    interface IConfigBuilder {
        /**
         * Set the width of the drawer
         * @param width width in pixels
         * @return the builder
         */
        fun width(width: Int): IConfigBuilder

        /**
         * Set the height of the drawer
         * @param height height in pixels
         * @return the builder
         */
        fun height(height: Int): IConfigBuilder

        /**
         * Set the typeface of the text
         * @param font
         * @return the builder
         */
        fun useFont(font: Typeface): IConfigBuilder

        /**
         * Set the size of the text
         * @param size size in pixels
         * @return the builder
         */
        fun fontSize(size: Int): IConfigBuilder

        /**
         * Set the text color
         * @param color
         * @return the builder
         */
        fun textColor(color: Int): IConfigBuilder

        /**
         * Draw the letter in bold
         * @return the builder
         */
        fun bold(): IConfigBuilder

        /**
         * Set the text displayed uppercase
         * @return the builder
         */
        fun toUpperCase(): IConfigBuilder
    }

    interface IBuilder {
        fun build(text: String, color: Int): TextDrawable
    }

    /**
     * Each config method changes this instance and returns it, so calls chain. build() can be
     * called again on the same builder, and each TextDrawable copies the values present at that
     * moment.
     */
    class Builder : IConfigBuilder, IBuilder {
        var text: String = ""
        var color: Int = 0
        var shape: RectShape = RectShape()
        /**
         * Width and height stay -1 unless set. draw() then takes them from the bounds, and the
         * intrinsic size getters report -1.
         */
        var height: Int = -1
        var width: Int = -1
        var font: Typeface = Typeface.create("sans-serif", Typeface.NORMAL)
        var radius: Float = 0f
        var toUpperCase = true
        var isBold: Boolean = false
        var textColor: Int = Color.WHITE
        /**
         * -1 lets draw() choose half of the smaller side as the text size.
         */
        var fontSize: Int = -1

        override fun width(width: Int): IConfigBuilder {
            this.width = width
            return this
        }

        override fun height(height: Int): IConfigBuilder {
            this.height = height
            return this
        }

        override fun useFont(font: Typeface): IConfigBuilder {
            this.font = font
            return this
        }

        override fun fontSize(size: Int): IConfigBuilder {
            this.fontSize = size
            return this
        }

        override fun textColor(color: Int): IConfigBuilder {
            this.textColor = color
            return this
        }

        override fun bold(): IConfigBuilder {
            this.isBold = true
            return this
        }

        override fun toUpperCase(): IConfigBuilder {
            this.toUpperCase = true
            return this
        }

        /**
         * Text and fill color are taken only here, so each build call can give a different label
         * and background with the same configuration.
         */
        override fun build(text: String, color: Int): TextDrawable {
            this.color = color
            this.text = text
            return TextDrawable(this)
        }
    }

    private val shape: RectShape
    private val text: String
    private val color: Int
    private val height: Int
    private val width: Int
    private val radius: Float
    private val fontSize: Int
    /**
     * Text paint, configured once in init; its textSize is reassigned on every draw.
     */
    private val paint: Paint

    init {

        this.shape = builder.shape
        this.height = builder.height
        this.width = builder.width
        this.radius = builder.radius

        // Upper-casing uses the default locale, so the result can differ between device languages,
        // for example for the letter i in Turkish.
        this.text = if (builder.toUpperCase)  builder.text.uppercase(Locale.getDefault()) else builder.text
        this.color = builder.color
        this.fontSize = builder.fontSize

        // Initialize
        this.paint = Paint()
        paint.color = builder.textColor
        paint.isAntiAlias = true
        paint.isFakeBoldText = builder.isBold
        paint.style = Paint.Style.FILL
        paint.typeface = builder.font
        paint.textAlign = Paint.Align.CENTER

        // The inherited paint fills the rectangle, so the builder color becomes the background
        // while textColor stays on the text paint.
        getPaint().color = color
    }

    /**
     * super draws the shape first, then the text goes over it. The translation to the bounds'
     * origin is undone by restoreToCount. Example: 96x96 bounds with width, height and fontSize
     * unset give a 48-pixel text size.
     */
    override fun draw(canvas: Canvas) {
        super.draw(canvas)
        val bounds: Rect = bounds
        val count: Int = canvas.save()
        canvas.translate(bounds.left.toFloat(), bounds.top.toFloat())
        val width: Int = if (width < 0) bounds.width() else width
        val height: Int = if (height < 0) bounds.height() else height
        val fontSize: Int = if (fontSize < 0) width.coerceAtMost(height) / 2 else fontSize
        paint.textSize = fontSize.toFloat()
        // The baseline sits below the middle by half of -(ascent+descent); ascent is negative, so
        // the glyphs are vertically centered on height/2, while Align.CENTER centers them on
        // width/2.
        canvas.drawText(text, width / 2f, height / 2f - (paint.descent() + paint.ascent()) / 2, paint)
        canvas.restoreToCount(count)
    }

    /**
     * Only the text fades; the background shape keeps its own paint's alpha.
     */
    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
    }

    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT

    /**
     * Returns the configured width, or -1 when unset, which Drawable treats as having no intrinsic
     * width.
     */
    override fun getIntrinsicWidth(): Int = width

    override fun getIntrinsicHeight(): Int = height
}
