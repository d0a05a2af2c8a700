/*
 * Builds Material shape backgrounds for custom views from the ShapeView styleable attributes.
 * Either the constructor installs a composite background on the owner through its superBackground,
 * or createBackground returns one for the caller to place. Both paths read the attributes and
 * build a ShapeAppearanceModel in model, which creates any custom corner and edge treatments by
 * class name through reflection. They then create a tinted, stroked content drawable and a white
 * mask drawable that share that model, and widen the view's padding by the configured insets. The
 * helper keeps both drawables so the shape, progress and elevation properties can update them
 * later.
 */
package com.welvono.platform.uikit

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.ContextThemeWrapper
import androidx.core.view.ViewCompat
import com.google.android.material.resources.MaterialResources
import com.google.android.material.ripple.RippleUtils
import com.google.android.material.shape.AbsoluteCornerSize
import com.google.android.material.shape.CornerSize
import com.google.android.material.shape.CornerTreatment
import com.google.android.material.shape.ESNMaterialShapeDrawable
import com.google.android.material.shape.EdgeTreatment
import com.google.android.material.shape.RelativeCornerSize
import com.google.android.material.shape.ShapeAppearanceModel
import java.lang.reflect.Constructor

/**
 * Construction does the work. If the attributes carry a shapeAppearance and the owner's id is not
 * excluded, the owner's background is replaced and storedView stays null. Otherwise the helper
 * draws nothing, and its background property passes straight through to the owner. The owner must
 * also be an android.view.View, because the init block casts it unconditionally.
 */
class ShapeHelper @JvmOverloads constructor(
    owner: View,
    set: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0,
) {
    // Only kept when no shape background was installed on the owner.
    private val storedView: View?

    private var content: ESNMaterialShapeDrawable? = null
        set(value) {
            field = value
        }

    /**
     * White-tinted twin of content, built from the same model object. It goes to
     * ShapeBackgroundDrawable together with the ripple state, and shapeProgress keeps its
     * interpolation equal to the content's.
     */
    private var mask: ESNMaterialShapeDrawable? = null
        set(value) {
            field = value
        }

    /**
     * Pushes the value to every corner and edge treatment of the content model that implements
     * CustomTreatment; all other treatments are skipped. Only the content's model is walked, but
     * the mask was given the same model object, so it is invalidated too and redraws with the
     * change. With no content installed, only the stored value changes.
     */
    internal var shape = 0f
        set(value) {
            content?.shapeAppearanceModel?.apply {
                shape(topLeftCorner, value)
                shape(topRightCorner, value)
                shape(bottomRightCorner, value)
                shape(bottomLeftCorner, value)
                shape(leftEdge, value)
                shape(topEdge, value)
                shape(rightEdge, value)
                shape(bottomEdge, value)
            }

            content?.invalidateSelf()
            mask?.invalidateSelf()

            field = value
        }

    /**
     * Reads and writes the owner's superBackground only when no shape background was installed.
     * After installation storedView is null, so the getter returns null and the setter does
     * nothing.
     */
    internal var background: Drawable?
        get() = storedView?.superBackground
        set(value) {
            storedView?.superBackground = value
        }

    /**
     * Null when there is no content drawable. Writing null sets elevation 0, and writes are
     * dropped entirely when there is no content.
     */
    internal var elevation: Float?
        get() = content?.elevation
        set(value) {
            content?.elevation = value ?: 0f
        }

    /**
     * Same rules as elevation, applied to the parent absolute elevation of the content drawable.
     */
    internal var elevationAbsolute: Float?
        get() = content?.parentAbsoluteElevation
        set(value) {
            content?.parentAbsoluteElevation = value ?: 0f
        }

    init {
        // Starts as the owner and is cleared once the shape background is installed; its final
        // value decides whether storedView keeps the owner.
        var view: View? = owner
        val androidView = owner as android.view.View

        val array = androidView.context.obtainStyledAttributes(
            set, R.styleable.ShapeView, defStyleAttr, defStyleRes,
        )

        run {
            // Applied whatever the shape outcome, and defaults to false.
            androidView.clipToOutline = array.getBoolean(
                R.styleable.ShapeView_clipToOutline, false,
            )

            val shapeAppearance = array.hasValue(R.styleable.ShapeView_shapeAppearance)
            // Skips all drawing setup when no shapeAppearance is given or the view id is in
            // SYSTEM_VIEW_IDS. The array is recycled here because the finally below only covers
            // the other branch.
            if (!shapeAppearance || !isAllowToModify(androidView)) {
                this.content = null
                this.mask = null
                array.recycle()
            } else {
                try {
                    val currentModel = model(androidView.context, array, set)
                    val currentStrokeWidth = array.getDimensionPixelSize(
                        R.styleable.ShapeView_strokeWidth, 0,
                    )
                    val currentStrokeColor = colorStateList(
                        androidView.context, array, R.styleable.ShapeView_strokeColor,
                    )
                    val currentRippleColor = colorStateList(
                        androidView.context, array, R.styleable.ShapeView_rippleColor,
                    )
                    val currentInsets = insets(array)
                    // Padding is captured before the insets are added further down, so the new
                    // padding on each side is the original padding plus that side's inset.
                    val currentPaddingStart = ViewCompat.getPaddingStart(androidView)
                    val currentPaddingTop = androidView.paddingTop
                    val currentPaddingEnd = ViewCompat.getPaddingEnd(androidView)
                    val currentPaddingBottom = androidView.paddingBottom
                    val currentGradientType = array.getInt(R.styleable.ShapeView_gradientType, 0)
                    // White is the default for an unset color, so every white entry is dropped.
                    // With only startColor and endColor set the array has two entries, and with
                    // none set it is empty; a color set explicitly to white is dropped as well.
                    val currentGradientColors = listOf(
                        array.getColor(R.styleable.ShapeView_android_startColor, android.graphics.Color.WHITE),
                        array.getColor(R.styleable.ShapeView_android_centerColor, android.graphics.Color.WHITE),
                        array.getColor(R.styleable.ShapeView_android_endColor, android.graphics.Color.WHITE),
                    ).filterNot { it == android.graphics.Color.WHITE }.toIntArray()
                    val currentStrokeGradientColors = listOf(
                        array.getColor(R.styleable.ShapeView_strokeStartColor, android.graphics.Color.WHITE),
                        array.getColor(R.styleable.ShapeView_strokeCenterColor, android.graphics.Color.WHITE),
                        array.getColor(R.styleable.ShapeView_strokeEndColor, android.graphics.Color.WHITE),
                    ).filterNot { it == android.graphics.Color.WHITE }.toIntArray()
                    // The ripple color goes through Material's RippleUtils sanitizing before being
                    // handed to the background drawable.
                    val currentRippleState = sanitizeRipple(currentRippleColor)

                    val currentContent = ESNMaterialShapeDrawable(
                        currentGradientType,
                        currentGradientColors,
                        currentStrokeGradientColors,
                    )
                        .apply {
                            // The tint falls back to the theme's colorSurface through tint.
                            // Elevation is copied from the view as it is at this moment, and the
                            // model is applied last.
                            initializeElevationOverlay(androidView.context)
                            setStroke(currentStrokeWidth, currentStrokeColor)
                            setTintList(tint(androidView.context, array))
                            setElevation(androidView.elevation)
                            shapeAppearanceModel = currentModel
                        }
                    content = currentContent

                    // The content is drawn inside the insets. For example, an 8px inset on all
                    // sides with 16px padding gives a drawn area 8px in from the bounds and a
                    // padding of 24px.
                    val currentInsetDrawable = InsetDrawable(
                        currentContent,
                        currentInsets.left,
                        currentInsets.top,
                        currentInsets.right,
                        currentInsets.bottom,
                    )

                    // Shares the gradient settings and the same model object as the content, but
                    // is tinted white.
                    val currentMask = ESNMaterialShapeDrawable(
                        currentGradientType,
                        currentGradientColors,
                        currentStrokeGradientColors,
                    ).apply {
                        setTint(android.graphics.Color.WHITE)
                        shapeAppearanceModel = currentModel
                    }
                    mask = currentMask

                    // Replaces the owner's background with the composite of ripple state, inset
                    // content and mask.
                    owner.superBackground = ShapeBackgroundDrawable(
                        androidView, this, currentRippleState, currentInsetDrawable, currentMask,
                    )

                    ViewCompat.setPaddingRelative(
                        androidView,
                        currentPaddingStart + currentInsets.left,
                        currentPaddingTop + currentInsets.top,
                        currentPaddingEnd + currentInsets.right,
                        currentPaddingBottom + currentInsets.bottom,
                    )
                } finally {
                    array.recycle()
                }

                // Marks the background as installed, so storedView ends up null.
                view = null
            }
        }

        storedView = view
    }

    /**
     * Returns a color filter that scales each RGB channel around mid-grey and leaves alpha
     * unchanged; it does not touch the helper's drawables, so the caller must apply it. Each
     * channel becomes c*value + (0.5 - 0.5*value)*255. So value 1 gives the identity with
     * translate 0, value 2 maps 64 to 128 - 127.5 = 0.5, and value 0 maps every channel to 127.5.
     */
    fun setContrast(value: Float): ColorMatrixColorFilter {
        val contrast = value
        val translate = (.5f + -.5f * contrast) * 255f
        return ColorMatrixColorFilter(
            ColorMatrix(
                floatArrayOf(
                    contrast, 0f, 0f, 0f, translate,
                    0f, contrast, 0f, 0f, translate,
                    0f, 0f, contrast, 0f, translate,
                    0f, 0f, 0f, 1f, 0f,
                )
            ),
        )
    }

    /**
     * Runs the same building steps as the constructor's install path, but returns the composite
     * instead of setting it. It does not check shapeAppearance or SYSTEM_VIEW_IDS. It replaces
     * this helper's content and mask, so later shape and elevation changes reach the new
     * drawables, and it leaves storedView as it was.
     */
    fun createBackground(
        context: Context,
        view: android.view.View,
        set: AttributeSet?,
        defStyleAttr: Int,
        defStyleRes: Int,
    ): Drawable {
        val array = context.obtainStyledAttributes(
            set, R.styleable.ShapeView, defStyleAttr, defStyleRes,
        )

        // The finally block recycles the array even when the model or a color lookup throws.
        try {
            val currentModel = model(view.context, array, set)
            val currentStrokeWidth = array.getDimensionPixelSize(
                R.styleable.ShapeView_strokeWidth, 0,
            )
            val currentStrokeColor = colorStateList(
                view.context, array, R.styleable.ShapeView_strokeColor,
            )
            val currentRippleColor = colorStateList(
                view.context, array, R.styleable.ShapeView_rippleColor,
            )
            val currentInsets = insets(array)
            val currentPaddingStart = ViewCompat.getPaddingStart(view)
            val currentPaddingTop = view.paddingTop
            val currentPaddingEnd = ViewCompat.getPaddingEnd(view)
            val currentPaddingBottom = view.paddingBottom
            val currentGradientType = array.getInt(R.styleable.ShapeView_gradientType, 0)
            val currentGradientColors = listOf(
                array.getColor(R.styleable.ShapeView_android_startColor, android.graphics.Color.WHITE),
                array.getColor(R.styleable.ShapeView_android_centerColor, android.graphics.Color.WHITE),
                array.getColor(R.styleable.ShapeView_android_endColor, android.graphics.Color.WHITE),
            ).filterNot { it == android.graphics.Color.WHITE }.toIntArray()
            val currentStrokeGradientColors = listOf(
                array.getColor(R.styleable.ShapeView_strokeStartColor, android.graphics.Color.WHITE),
                array.getColor(R.styleable.ShapeView_strokeCenterColor, android.graphics.Color.WHITE),
                array.getColor(R.styleable.ShapeView_strokeEndColor, android.graphics.Color.WHITE),
            ).filterNot { it == android.graphics.Color.WHITE }.toIntArray()
            val currentRippleState = sanitizeRipple(currentRippleColor)

            val currentContent = ESNMaterialShapeDrawable(
                currentGradientType,
                currentGradientColors,
                currentStrokeGradientColors,
            )
                .apply {
                    initializeElevationOverlay(context)
                    setStroke(currentStrokeWidth, currentStrokeColor)
                    setTintList(tint(context, array))
                    setElevation(view.elevation)
                    shapeAppearanceModel = currentModel
                }
            content = currentContent

            val currentInsetDrawable = InsetDrawable(
                currentContent,
                currentInsets.left,
                currentInsets.top,
                currentInsets.right,
                currentInsets.bottom,
            )

            val currentMask = ESNMaterialShapeDrawable(
                currentGradientType,
                currentGradientColors,
                currentStrokeGradientColors,
            ).apply {
                setTint(android.graphics.Color.WHITE)
                shapeAppearanceModel = currentModel
            }
            mask = currentMask

            val backgroundDrawable = ShapeBackgroundDrawable(
                view, this, currentRippleState, currentInsetDrawable, currentMask,
            )

            // Grows the view's current padding by the insets as a side effect of building the
            // drawable.
            ViewCompat.setPaddingRelative(
                view,
                currentPaddingStart + currentInsets.left,
                currentPaddingTop + currentInsets.top,
                currentPaddingEnd + currentInsets.right,
                currentPaddingBottom + currentInsets.bottom,
            )

            return backgroundDrawable
        } finally {
            array.recycle()
        }
    }

    /**
     * Contract for views that own a ShapeHelper. The default shape and shapeProgress accessors
     * forward to the helper and read 0 when there is no helper or no content. shapeProgress sets
     * the interpolation on both content and mask so the two stay in step.
     */
    interface View {
        var shapeHelper: ShapeHelper?

        var shape: Float
            get() {
                return shapeHelper?.shape ?: 0f
            }
            set(value) {
                shapeHelper?.shape = value
            }

        var shapeProgress: Float
            get() {
                return shapeHelper?.content?.interpolation ?: 0f
            }
            set(value) {
                shapeHelper?.content?.interpolation = value
                shapeHelper?.mask?.interpolation = value
            }

        /**
         * The helper installs its composite drawable through this property, and when it installs
         * nothing, its background property passes through it.
         */
        var superBackground: Drawable?
    }

    /**
     * Corner or edge treatments implementing this receive ShapeHelper.shape; the companion's shape
     * functions detect it with an is check.
     */
    interface CustomTreatment {
        var shape: Float
    }

    companion object {
        private const val EMPTY_COLOR_RESOURCE = -1

        /**
         * Package used to qualify bare class names in instantiate; when it is null or empty, the
         * name is used as given.
         */
        private val HELPER_PACKAGE = javaClass.`package`?.name

        /**
         * Views with these ids keep their own background; see isAllowToModify.
         */
        private val SYSTEM_VIEW_IDS = listOf(
            com.google.android.material.R.id.design_bottom_sheet,
        )

        @SuppressLint("RestrictedApi")
        private fun colorStateList(context: Context, array: TypedArray, index: Int): ColorStateList? =
            MaterialResources.getColorStateList(context, array, index)

        private fun shape(treatment: CornerTreatment?, sharp: Float) {
            if (treatment is CustomTreatment)
                treatment.shape = sharp
        }

        private fun shape(treatment: EdgeTreatment?, sharp: Float) {
            if (treatment is CustomTreatment)
                treatment.shape = sharp
        }

        /**
         * When colorSurface points to a resource, that resource is loaded as a color state list.
         * When it resolves to a literal color, the value is wrapped. If the theme lacks it, null
         * is returned and passed on to setTintList.
         */
        private fun tint(context: Context, array: TypedArray): ColorStateList? {
            // Without an explicit backgroundTint, the theme's colorSurface is used.
            return array.getColorStateList(R.styleable.ShapeView_backgroundTint) ?: run {
                val typedValue = TypedValue()

                val resolved = context.theme.resolveAttribute(
                    com.google.android.material.R.attr.colorSurface, typedValue, true,
                )

                when {
                    typedValue.resourceId != 0 -> context.getColorStateList(typedValue.resourceId)
                    resolved -> ColorStateList.valueOf(typedValue.data)
                    else -> null
                }
            }
        }

        /**
         * Dimension values become absolute pixel sizes, for example 8dp at density 2 gives 16f.
         * Fractions become relative sizes, for example 50% gives 0.5. A missing attribute, or any
         * other type such as a plain float, falls back to defaultValue.
         */
        private fun getCornerSize(array: TypedArray, index: Int, defaultValue: CornerSize): CornerSize {
            return array.peekValue(index)?.let { typedValue ->
                when (typedValue.type) {
                    TypedValue.TYPE_DIMENSION ->
                        AbsoluteCornerSize(
                            TypedValue
                                .complexToDimensionPixelSize(
                                    typedValue.data,
                                    array.resources.displayMetrics,
                                )
                                .toFloat(),
                        )
                    TypedValue.TYPE_FRACTION ->
                        RelativeCornerSize(
                            typedValue.getFraction(1f, 1f),
                        )
                    else -> defaultValue
                }
            } ?: defaultValue
        }

        /**
         * android:inset sets all four sides, and each side attribute overrides it. For example,
         * inset 4dp with insetTop 10dp gives 10dp at the top and 4dp elsewhere, all converted to
         * pixel offsets.
         */
        private fun insets(array: TypedArray): Rect {
            val defaultInset = array.getDimensionPixelOffset(R.styleable.ShapeView_android_inset, 0)
            val defaultInsets = Rect(defaultInset, defaultInset, defaultInset, defaultInset)

            return defaultInsets.apply {
                set(
                    array.getDimensionPixelOffset(R.styleable.ShapeView_android_insetLeft, defaultInsets.left),
                    array.getDimensionPixelOffset(R.styleable.ShapeView_android_insetTop, defaultInsets.top),
                    array.getDimensionPixelOffset(R.styleable.ShapeView_android_insetRight, defaultInsets.right),
                    array.getDimensionPixelOffset(R.styleable.ShapeView_android_insetBottom, defaultInsets.bottom),
                )
            }
        }

        private fun isAllowToModify(view: android.view.View): Boolean = view.id !in SYSTEM_VIEW_IDS

        @SuppressLint("RestrictedApi")
        private fun sanitizeRipple(csl: ColorStateList?): ColorStateList? = RippleUtils.sanitizeRippleDrawableColor(csl)

        /**
         * Constructors are cached per thread by fully qualified class name, so each thread looks
         * up a given class once and the map needs no locking.
         */
        private val CONSTRUCTORS_CACHE: ThreadLocal<MutableMap<String, Constructor<*>>> =
            object : ThreadLocal<MutableMap<String, Constructor<*>>>() {
                override fun initialValue(): MutableMap<String, Constructor<*>> {
                    return mutableMapOf()
                }
            }

        /**
         * Reads corner families and sizes from the shapeAppearance style; per-corner values fall
         * back to the overall ones, and the size defaults to 0. Reflectively created treatments
         * are applied afterwards, so cornerTreatments overrides every family corner and a
         * per-corner treatment overrides both.
         */
        private fun model(context: Context, array: TypedArray, set: AttributeSet?): ShapeAppearanceModel {
            val defaultCornerSize = 0.0f
            var defStyle = array.getResourceId(R.styleable.ShapeView_shapeAppearance, 0)
            val defDefStyle = array.getResourceId(R.styleable.ShapeView_shapeAppearanceOverlay, 0)

            var context = context

            // With an overlay, the base appearance style becomes the theme of a wrapper context
            // and the overlay is read as the style. Overlay values win and the rest fall back to
            // the base. The wrapped context is also passed to the treatment constructors.
            if (defDefStyle != 0) {
                context = ContextThemeWrapper(context, defStyle)
                defStyle = defDefStyle
            }

            val currentBuilder = ShapeAppearanceModel
                .builder()
            val currentShapes = context
                .obtainStyledAttributes(
                    defStyle, com.google.android.material.R.styleable.ShapeAppearance,
                )

            try {
                // Each per-corner family defaults to cornerFamily, which itself defaults to 0.
                val cornerFamily = currentShapes.getInt(
                    com.google.android.material.R.styleable.ShapeAppearance_cornerFamily,
                    0,
                )
                val cornerFamilyTopLeft = currentShapes.getInt(
                    com.google.android.material.R.styleable.ShapeAppearance_cornerFamilyTopLeft,
                    cornerFamily,
                )
                val cornerFamilyTopRight = currentShapes.getInt(
                    com.google.android.material.R.styleable.ShapeAppearance_cornerFamilyTopRight,
                    cornerFamily,
                )
                val cornerFamilyBottomRight = currentShapes.getInt(
                    com.google.android.material.R.styleable.ShapeAppearance_cornerFamilyBottomRight,
                    cornerFamily,
                )
                val cornerFamilyBottomLeft = currentShapes.getInt(
                    com.google.android.material.R.styleable.ShapeAppearance_cornerFamilyBottomLeft,
                    cornerFamily,
                )
                // Each per-corner size defaults to cornerSize, so cornerSize 12dp with
                // cornerSizeTopLeft 50% gives a relative top-left corner and absolute 12dp corners
                // elsewhere.
                val cornerSize = getCornerSize(
                    currentShapes,
                    com.google.android.material.R.styleable.ShapeAppearance_cornerSize,
                    AbsoluteCornerSize(defaultCornerSize),
                )
                val cornerSizeTopLeft = getCornerSize(
                    currentShapes,
                    com.google.android.material.R.styleable.ShapeAppearance_cornerSizeTopLeft,
                    cornerSize,
                )
                val cornerSizeTopRight = getCornerSize(
                    currentShapes,
                    com.google.android.material.R.styleable.ShapeAppearance_cornerSizeTopRight,
                    cornerSize,
                )
                val cornerSizeBottomRight = getCornerSize(
                    currentShapes,
                    com.google.android.material.R.styleable.ShapeAppearance_cornerSizeBottomRight,
                    cornerSize,
                )
                val cornerSizeBottomLeft = getCornerSize(
                    currentShapes,
                    com.google.android.material.R.styleable.ShapeAppearance_cornerSizeBottomLeft,
                    cornerSize,
                )

                // Sets all four corners from family and size before any custom treatment is
                // considered.
                currentBuilder
                    .setTopLeftCorner(cornerFamilyTopLeft, cornerSizeTopLeft)
                    .setTopRightCorner(cornerFamilyTopRight, cornerSizeTopRight)
                    .setBottomRightCorner(cornerFamilyBottomRight, cornerSizeBottomRight)
                    .setBottomLeftCorner(cornerFamilyBottomLeft, cornerSizeBottomLeft)
            } finally {
                currentShapes.recycle()
            }

            val cornerTreatments = instantiate<CornerTreatment>(
                array, set, R.styleable.ShapeView_cornerTreatments, context,
            )

            // The treatment for all corners is applied first so the per-corner treatments below
            // can override it; edges follow the same order.
            cornerTreatments?.let(currentBuilder::setAllCorners)

            instantiate<CornerTreatment>(
                array, set, R.styleable.ShapeView_cornerTreatmentTopLeft, context,
            )
                ?.also(currentBuilder::setTopLeftCorner)

            instantiate<CornerTreatment>(
                array, set, R.styleable.ShapeView_cornerTreatmentTopRight, context,
            )
                ?.also(currentBuilder::setTopRightCorner)

            instantiate<CornerTreatment>(
                array, set, R.styleable.ShapeView_cornerTreatmentBottomRight, context,
            )
                ?.also(currentBuilder::setBottomRightCorner)

            instantiate<CornerTreatment>(
                array, set, R.styleable.ShapeView_cornerTreatmentBottomLeft, context,
            )
                ?.also(currentBuilder::setBottomLeftCorner)

            instantiate<EdgeTreatment>(
                array, set, R.styleable.ShapeView_edgeTreatments, context,
            )
                ?.also(currentBuilder::setAllEdges)

            instantiate<EdgeTreatment>(
                array, set, R.styleable.ShapeView_edgeTreatmentLeft, context,
            )
                ?.also(currentBuilder::setLeftEdge)

            instantiate<EdgeTreatment>(
                array, set, R.styleable.ShapeView_edgeTreatmentTop, context,
            )
                ?.also(currentBuilder::setTopEdge)

            instantiate<EdgeTreatment>(
                array, set, R.styleable.ShapeView_edgeTreatmentRight, context,
            )
                ?.also(currentBuilder::setRightEdge)

            instantiate<EdgeTreatment>(
                array, set, R.styleable.ShapeView_edgeTreatmentBottom, context,
            )
                ?.also(currentBuilder::setBottomEdge)

            return currentBuilder.build()
        }

        // Creates the class named by the attribute through its (Context, AttributeSet) constructor.
        // A leading '.' is resolved against the app package, a bare name against this package.
        @Suppress("UNCHECKED_CAST")
        @JvmStatic
        private fun <T> instantiate(
            array: TypedArray,
            set: AttributeSet?,
            key: Int,
            context: Context,
        ): T? {
            val className = array.getString(key)

            // Resolution examples: ".Foo" becomes the app package name followed by ".Foo",
            // "a.b.Foo" is kept as is, and "Foo" becomes HELPER_PACKAGE.Foo.
            val currentClassName = when {
                className == null -> null

                className.startsWith('.') ->
                    "${context.packageName}$className"

                className.indexOf('.') >= 0 ->
                    className

                HELPER_PACKAGE == null ||
                    HELPER_PACKAGE.isEmpty() ->
                    className

                else ->
                    "$HELPER_PACKAGE.$className"
            }

            if (currentClassName == null) return null

            return try {
                // A cache miss loads the class and looks up its constructor, then stores it under
                // the resolved name. getConstructor only finds public constructors.
                CONSTRUCTORS_CACHE.get()?.run {
                    val constructor = get(currentClassName)
                        ?: run {
                            // The class is loaded without being initialized; initialization
                            // happens at the first newInstance.
                            val clazz = Class.forName(currentClassName, false, context.classLoader)

                            clazz.getConstructor(
                                Context::class.java,
                                AttributeSet::class.java,
                            )
                        }
                            .apply {
                                isAccessible = true
                            }
                            .also { put(currentClassName, it) }

                    // Receives the view's attribute set, so a treatment can read its own
                    // attributes from the same XML tag.
                    constructor.newInstance(context, set) as T
                }
            } catch (e: Throwable) {
                // Any failure, such as an unknown class, a missing constructor or a constructor
                // that throws, is printed and yields null. The attribute is then ignored and the
                // builder keeps its previous treatment.
                e.printStackTrace()
                null
            }
        }
    }
}
