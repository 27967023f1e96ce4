/*
 * Defines the shared base of the app's image effects and tools: fixed-size arrays of parameter
 * slots, a seed and flavor, a random source, and a long enum of effect and command types. Static
 * methods turn a type into a label by switching on its ordinal, in getMenuName and getDisplayName,
 * and into a concrete subclass instance in createEffect, which returns null whenever it cannot
 * build one. Instance methods save the slots to a comma-separated settings string in serialize and
 * restore them in parseParts, and the two must walk the slots in the same order; randomizeAll
 * fills the same slots with random values. Pixel work goes from applyEffect or
 * applyConvertedFilter into the processPixels hook that subclasses override, and comes back as a
 * new ARGB_8888 bitmap. The effectTypes list ties an index to a type, so createEffectAt,
 * applyEffectAt, getEffectNames and indexOfEffect all share one numbering.
 */
package alrotec.droste.effect.photoeditor.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import alrotec.droste.effect.photoeditor.Activity.Mary_MainActivity;

import java.lang.reflect.Array;
import java.util.Random;

/**
 * Base for every effect and tool. Each subclass fills slots of the fixed-size parameter arrays
 * below, and serialize and parseParts walk those arrays in a fixed order, so the
 * array lengths are part of the saved settings format.
 */
public abstract class BaseEffect {
    /**
     * Length of boolParams. serialize writes exactly this many boolean fields whether or not the
     * effect fills any of them. Changing the number moves every later field in the settings
     * string, so strings saved with one size no longer line up when read with another.
     */
    public static final int BOOL_PARAM_LIMIT = 20;
    /**
     * Starting value of seed. A settings string from an instance whose seed was never assigned
     * therefore begins with 1000 as its first field.
     */
    public static final int DEFAULT_LIMIT = 1000;
    /**
     * Length of extraIntParams. The ten color slots are written as ten fields right after the
     * boolean group, each as an int or as NULL_MARKER.
     */
    public static final int EXTRA_INT_PARAM_LIMIT = 10;
    /**
     * Length of listParams. The two list slots are saved as the index of their current choice, not
     * as a value, and read back through setIndex.
     */
    public static final int LIST_PARAM_LIMIT = 2;
    /**
     * Escape written in place of each comma inside a text parameter, because the settings string
     * is split on commas. parseParts turns it back into a comma. For example, the text a,b is
     * saved as a[<COMMA>]b and so stays one field.
     */
    public static final String COMMA_MARKER = "[<COMMA>]";
    /**
     * Field written for a null slot and also for a null or empty text. When parseParts reads it,
     * the matching slot is left as it was, so saving an empty text and reading it back does not
     * clear a text that was already set on the reading instance.
     */
    public static final String NULL_MARKER = "[<NULL>]";
    /**
     * Length of rangedParams. With the default sizes one settings string holds 2 + 20 + 20 + 10 +
     * 2 + 1 = 55 fixed fields, seed and flavor first, then ranged, boolean, extra color, list and
     * text slots, before any intParams values.
     */
    public static final int RANGED_PARAM_LIMIT = 20;
    public static final String SEPARATOR = ",";
    /**
     * Size of textParams, used by the constructor. With one slot, exactly one text field sits
     * between the list fields and the intParams values in the settings string.
     */
    public static final int TEXT_PARAM_LIMIT = 1;
    /**
     * Boolean slots, null where the effect has no such option. serialize writes each one as true,
     * false or NULL_MARKER, hasChangedSettings reports a non-default one, and randomizeAll gives
     * every non-null one a random boolean.
     */
    public BoolOption[] boolParams = new BoolOption[BOOL_PARAM_LIMIT];
    /**
     * The list of effects offered by this instance. Positions in this array are the indices used
     * by createEffectAt, getEffectTypeAt, getEffectNames and indexOfEffect.
     */
    public EffectType[] effectTypes;
    public int selectedIndex = -1;
    /**
     * Color slots holding ColorParam objects. They follow the boolean group in the settings
     * string, randomizeAll gives each filled one a random color from ColorUtils, and
     * hasChangedSettings counts one that is not at its default as a change.
     */
    public ColorParam[] extraIntParams = new ColorParam[EXTRA_INT_PARAM_LIMIT];
    /**
     * The type this instance stands for. getEffectName and the is* methods read it, and
     * applyEffectAt checks it on a newly built effect to adjust the blur size. It stays None
     * unless a subclass or caller sets it.
     */
    public EffectType effectType = EffectType.None;
    /**
     * Second field of the settings string, written by serialize and restored by parseParts. No
     * other method shown here reads it.
     */
    public int flavor = 0;
    /**
     * Variable-length color group written last, after the text slot. Its length is not saved, so
     * parseParts reads as many fields as this instance's own array holds, and strings only
     * round-trip between instances with the same count. Every element must be non-null, since
     * serialize, parseParts, randomizeAll and both value methods call methods on each element
     * without a check.
     */
    public ColorParam[] intParams;
    /**
     * When true, randomizeAll leaves intParams untouched.
     */
    public boolean locked = false;
    /**
     * Numeric slots holding EffectParam objects with minValue and maxValue bounds and held, ranged
     * and default flags. A held slot is skipped by randomizeAll and is the one getHeldValue and
     * setHeldValue work on; a ranged slot is the one getRangedValue and setRangedValue work on.
     */
    public EffectParam[] rangedParams = new EffectParam[RANGED_PARAM_LIMIT];
    /**
     * Choice slots holding CategoryParameter objects. Their minIndex and maxIndex bound
     * randomizeListParam, and serialize saves the chosen index rather than the choice itself.
     */
    public CategoryParameter[] listParams = new CategoryParameter[LIST_PARAM_LIMIT];
    /**
     * Written first in the settings string and read back by parseParts. The starting value
     * reuses the DEFAULT_LIMIT constant, 1000.
     */
    public int seed = DEFAULT_LIMIT;
    /**
     * Shared source for chance and every randomize method. It is built once in the constructor, so
     * all of them draw from one sequence.
     */
    public Random random;
    /**
     * Text slots, created by the constructor. A slot whose text is empty is saved the same way as
     * a null slot, as NULL_MARKER.
     */
    public TextParam[] textParams;
    /**
     * Free text read only by hasText here. It starts null and is not written to the settings
     * string.
     */
    public String text;

    /**
     * Each constant's ordinal is its position in this list, from Circle at 0 to the last constant
     * at 884, and getMenuName, getDisplayName and createEffect switch on those numbers. Inserting,
     * removing or reordering a constant shifts every later ordinal and changes the labels and
     * classes those switches return without any compile error, so a new constant belongs at the
     * end, with a matching case added where it needs a label or a class.
     */
    public enum EffectType {
        Circle,
        RotateByAngle,
        Circles,
        ClipArtD3Effect,
        ClipArtGlowEffect,
        ClipArtOutline,
        ClipArtOutlineTool,
        ClipArtShadow,
        ClipArtBackground,
        Collage,
        CollageCamera,
        CollageDelete,
        CollageOpen,
        ColorizeMe,
        Cone,
        FileCamera,
        FileCameraInsert,
        FileOpenFromURL,
        FileShare,
        Frame,
        Minecraft,
        Opacity,
        OpArt,
        Polygon,
        Polyline,
        RadialGradient,
        RoundCorner,
        TextD3Effect,
        TextGlowEffect,
        TextOutline,
        TextOutlineTool,
        TextShadow,
        TextStyle,
        ShapeCutout,
        ShapeD3Effect,
        ShapeGlowEffect,
        ShapeOutline,
        ShapeOutlineTool,
        ShapeShadow,
        SnapshotFocus,
        SpeechBubble,
        SpeechBubbleOutline,
        SpeechBubbleShadow,
        ValentineStripes,
        AddRemoveNoise,
        Brightness,
        BrightnessContrast,
        ColorBalance,
        Colorize,
        ContrastCorrection,
        Curves,
        CyanMagentaYellowKey,
        GammaCorrection,
        GaussianBlur,
        Grid,
        HSLFiltering,
        HSLLinear,
        HSLCorrection,
        Levels,
        Mean,
        RedGreenBlue,
        Sharpen,
        TransparencyFromColor,
        UnsharpMask,
        Coupe,
        SelfPortrait1,
        BasicEffect,
        BrooklynBridge1,
        BrooklynBridge2,
        BrooklynBridge3,
        Che,
        CocaCola,
        DollarSign,
        Guns,
        KarenKain,
        Mao,
        Marilyn,
        Mercedes,
        MildredScheel,
        Sachiko1,
        Sachiko2,
        SelfPortrait2,
        SpeedSkater1,
        SpeedSkater2,
        SpeedSkater3,
        TenMarilyns,
        WillyBrandt,
        AnimationWizard,
        AnimationConvertToImage,
        AnimationConvertImageToAnimation,
        AnimationDeleteFrame,
        AnimationDuplicateFrame,
        AnimationExport,
        AnimationLayerFrameProperties,
        AnimationMoveFrameLeft,
        AnimationMoveFrameRight,
        AnimationNew,
        AnimationOpenTemplate,
        AnimationPreviewInBrowser,
        AnimationReverseFrames,
        AnimationThumbnailSize,
        AnimationTween,
        EditCopy,
        EditCut,
        EditInsertImage,
        EditPaste,
        EditPasteAsNewImage,
        EditPasteFromClipboard,
        EditPasteFromClipboardAsNewImage,
        EditRedo,
        EditRedoAll,
        EditReload,
        EditReset,
        EditUndo,
        EditUndoAll,
        D3Effects,
        BatchWarhol,
        EffectsArtistic,
        EffectsBlur,
        EffectsCollage,
        EffectsColors,
        EffectsDesign,
        EffectsDistort,
        EffectsEdge,
        EffectBrowser,
        EffectsFlags,
        EffectsFrame,
        EffectsGames,
        EffectsKaleidoscope,
        EffectsMaze,
        EffectsMosaic,
        EffectsPainting,
        EffectsPolaroid,
        EffectsReflection,
        EffectsRender,
        RepeatLastAction,
        EffectsSpecial,
        EffectsStylize,
        EffectsTessellation,
        EffectsTexture,
        EffectsTwoColors,
        EffectsTypographic,
        UltimateFractal,
        FileClearList,
        FileClose,
        FileCloseAll,
        FileCloseAllButThis,
        FileOpenContainingFolder,
        FileDelete,
        FileExit,
        FileFormatAssociations,
        GIFQuality,
        JPGQuality,
        FileOpen,
        FilePageSetup,
        FilePrint,
        FilePrintPreview,
        FileRecentFiles,
        FileSave,
        FileSaveAs,
        FileSaveImage,
        FileSaveParameters,
        WebcamSnapshot,
        CheckAll,
        FunctionsClearList,
        Examples,
        FunctionsRemove,
        UncheckAll,
        FavoritesAndHistory,
        MenuBar,
        Palettes,
        ShortcutandFunctionKeys,
        StatusBar,
        Toolbars,
        UsingPreviewWindows,
        HelpAbout,
        HelpAboutFotoviewGraphing,
        HelpAboutPopArtBooth,
        HelpAboutPopArtStudio,
        HelpAboutUltimateFractal,
        HelpAboutWordArtist,
        HelpEnterKey,
        HelpIndex,
        HelpLanguage,
        HelpOnlineHelpFile,
        HelpOrder,
        HowDoIOpenATemplateInAnExistingImage,
        HowDoIAddTextBalloon,
        HowDoIApplyEffectsToRasterLayers,
        HowDoIRemoveRedEyes,
        HowDoICreateACollage,
        HowDoIColorAccent,
        HowDoICreateAPopArtImage,
        HowDoICreateALayeredImage,
        HowDoICreateAnAnimatedGIF,
        HowDoICreatePolygonsAndBeziers,
        HowDoICropImage,
        HowDoIDrawTextAlongAPath,
        HowDoIMakeSelections,
        HowDoIMovePixels,
        HowDoIEditPSDFiles,
        HowDoITheLittleBoyPopArtTutorial,
        HowDoIUseAndyWarholBatchConversion,
        HowDoIUsePopArtBooth,
        HowDoITextArt,
        HowDoIUseTween,
        HowDoIWorkWithLayers,
        AdvancedMultiply,
        CanvasSize,
        ColorCount,
        ContentAwareScale,
        CropNonRectangular,
        DropShadow,
        Duplicate,
        ImageFill,
        ImageFlip,
        GalleryWrap,
        Multiply,
        Offset,
        PrintSize,
        ImageProperties,
        Resize,
        ImageRotate,
        Split,
        Watermark,
        LayerApplyToBackground,
        LayerBringToFront,
        LayerCopy,
        LayerDelete,
        LayerDeleteGroup,
        LayerDuplicate,
        LayerFlattenImage,
        LayerHideAll,
        LayerHide,
        LBLayerBasics,
        LayerName,
        LayerNameAndVisibility,
        LayerMergeDown,
        LayerMergeGroup,
        LayerMergeVisible,
        LayerMoveDown,
        LayerMoveUp,
        LayerNew,
        LayerOpacity,
        LayerPaste,
        LayerProperties,
        LayerSendToBack,
        LayerShowAll,
        LayerShow,
        LayerThumbnailSize,
        OptionsAddToFavorites,
        OptionsColors,
        OptionsDeleteAllFavorites,
        OptionsDeleteFavorite,
        OptionsDownloadFavorites,
        FractalEditGradient,
        OptionsOpenGradient,
        OptionsOrganizeFavorites,
        OptionsPredefinedGradients,
        OptionsRandomColors,
        ViewFavoritesAndHistory,
        Buddha1,
        Buddha2,
        CocaCola2,
        Dots,
        Elvis1,
        Elvis2,
        Elvis3,
        Halftone,
        Martini,
        NeonArt,
        NeonGlow2,
        Panels,
        PopArtGirls,
        RobertRauschenberg,
        Lichtenstein,
        EndlessSummer,
        TomSlaughter,
        Whisky,
        YesWeCan,
        ClearImage,
        SelectionClipArt,
        SelectionDeselect,
        SelectionEllipse,
        SelectionErase,
        SelectionExpandContract,
        SelectionInvert,
        SelectionLasso,
        MagicWand,
        SelectionMove,
        SelectionOpenPolygon,
        SelectionPolygon,
        SelectionRectangle,
        SelectionRotate,
        SelectionSavePolygon,
        SelectionScale,
        SelectionSelectAll,
        SelectionBrush,
        SelectionText,
        SelectionCurve,
        Dingbats,
        TextEllipse,
        TextDrawAlongPath,
        TextSpiral,
        Symbol,
        Text,
        TextArt,
        Batch,
        ToolsBrush,
        ToolsClipArt,
        CloneStampTool,
        ToolsPalette,
        ColorPicker,
        ToolsColors,
        ToolsDistort,
        ToolsEraser,
        FotoviewGraphing,
        ToolsGradient,
        Line,
        LineStyle,
        ToolsMagicPen,
        Measure,
        MovePixels,
        OutlineTool,
        PaintBucket,
        Hand,
        ToolsPath,
        Pencil,
        RedEyeRemoval,
        ToolsRetouch,
        ToolsShape,
        ToolsSS,
        ViewAxes,
        ViewDefaultValues,
        ViewDerivative,
        ViewFullScreen,
        ViewGrid,
        ViewGridProperties,
        Histogram,
        ViewLegend,
        ViewMagnifier,
        ViewMultiplesOfPi,
        ViewNextImage,
        ViewOptions,
        ViewPreviewInBrowser,
        ViewPreviousImage,
        ViewRefresh,
        ViewRulers,
        SlideShow,
        ViewSnapToGrid,
        ViewStatusBar,
        ViewToolbars,
        ViewUnits,
        ViewWindows,
        ViewZoom,
        ViewZoomInX,
        ViewZoomInY,
        ViewZoomOutX,
        ViewZoomOutY,
        AddNoise,
        Despeckle,
        EdgePreservingBlur,
        Median,
        ChannelFiltering,
        AnimationExportAllFrames,
        AnimationExportToGif,
        AnimationExportToAVI,
        AnimationExportToFlash,
        AnimationLarge,
        AnimationMedium,
        AnimationSmall,
        Blue,
        Cyan,
        MCGradientColorize,
        Green,
        Hue,
        Magenta,
        Red,
        Yellow,
        BevelEdges,
        Cube,
        MapImage,
        Photobend,
        Photofold,
        MapImageRandom,
        BlackPencil,
        ClipArtCutOut1,
        ClipArtCutOut2,
        ColorAccent,
        DiscoLights,
        Glow,
        Graffiti,
        NeonGlow,
        PhotoMosaicSimple,
        Posterize,
        Psychedelic,
        Sketch,
        Solarize,
        StainedGlass,
        StreetArtStencil,
        ThresholdLines,
        UrbanInk,
        UserDefined,
        MotionBlur,
        RadialBlur,
        SpinBlur,
        ZoomBlur,
        CollageOfHangingPolaroids,
        FilmStripCollage,
        GalateaCollage,
        PhotoCollage,
        PictureWallCollage,
        PostageStampCollage,
        ShapeCollage,
        StampSheetCollage,
        Grayscale,
        Holga,
        Holga1Left,
        Holga1Right,
        Holga2Left,
        Holga2Right,
        Invert,
        InvertLuminance,
        ReduceColors,
        ReplaceColor,
        RotateColors,
        Sepia,
        Swap,
        BrickWall,
        Checkerboard,
        RenderCircles,
        ColoredCircles,
        Fifties,
        Honeycomb,
        RenderLines,
        Maze,
        RandomSizedDots,
        Rays,
        RenderRectangles,
        RetroCircles,
        RetroPopCircles1,
        RetroPopCircles2,
        RetroPopSquares,
        RetroSquares,
        TechnoDots,
        TechnoSquares,
        RenderWaves,
        BendImage,
        Bulge,
        CurledPage,
        Curls,
        DistortFlag,
        Fold,
        Glass,
        InsideOut,
        Pixelate,
        PolarCoordinates,
        PolarInversion,
        Ripple,
        Shift,
        Skew,
        Sphere,
        Swirl,
        TimeWarp,
        Twist,
        Waves,
        Contour,
        GlowingEdges,
        Laplace,
        Outline,
        Sobel,
        Canny,
        Australia,
        Canada,
        FlagBackground,
        Flags,
        Germany,
        UnitedKingdom,
        UnitedStates,
        FrameBrush,
        InsideCircles,
        FrameEffect,
        FrameImage,
        MeanderBorder,
        OutsideFrame,
        FrameParty,
        PictureFrame,
        RadialStripes,
        InsideSquares,
        Squares,
        Stripes,
        Vignette,
        Lego,
        Ministeck,
        Puzzle,
        SlidingPuzzle,
        Tetris,
        Kaleidoscope30,
        Kaleidoscope45,
        Kaleidoscope60,
        KaleidoscopeDouble,
        KaleidoscopePattern,
        RandomKaleidoscope,
        KaleidoscopeSeamlessTile,
        ArcadeStyle,
        HexagonMaze,
        MazeFromClipArt,
        MazeFromShape,
        MazeGenerator,
        PacMan,
        TankBattalion,
        ClipArtMosaic,
        PhotoMosaic,
        TextMosaic,
        Cubism,
        Impressionism,
        Klee,
        Mondriaan,
        MondriaanMosaic,
        OilPainting,
        Pointillism,
        Galatea,
        TridemK,
        BigPicture,
        PolaroidDrosteEffect,
        HangingPolaroids,
        InsertImageAsBendedPhoto,
        InsertImageAsPolaroid,
        PolaroidPhoto,
        SinglePhotoCollage,
        PolaroidStack,
        VintagePolaroid1,
        VintagePolaroid2,
        Mirror,
        TileReflection,
        WaterReflection,
        WetFloorReflection,
        BloodSplatters,
        Canvas,
        CubicMandelbrotFractal,
        Earth,
        Fire,
        Mars,
        Moon,
        NewtonFractal,
        QuarticMandelbrotFractal,
        Rain,
        Rainbow,
        RandomImage,
        RandomShape,
        Sand,
        Snow,
        Stars,
        Universe,
        WaterDrop,
        WaterDrops,
        BackgroundOfDollarBills,
        Blueprint,
        CloudsPortrait,
        DiscoBall,
        DollarBill,
        DollarBillsInACircle,
        DrosteEffect,
        FadeToEffect,
        MoneySky,
        Movie,
        NightVision,
        OldPhoto,
        OutOfBounds,
        PhotosInTheSky,
        SandsOfTime,
        TheMatrix,
        TiltShift,
        BrokenGlass,
        Extrude,
        FrostedGlass,
        ImageOnFire,
        Shatter,
        Smooth,
        StarLens,
        Wind,
        TessellationHexagons,
        MCEscher,
        Meander,
        TessellationSquares,
        TessellationTriangles,
        Emboss,
        Engraved,
        MosaicTiles,
        PaintingOnCrackedWall,
        ReliefMap,
        SeamlessBackground,
        SeamlessTile,
        Texture,
        WaveEngraving,
        WovenPhoto,
        DitheringBurkes,
        Dithering,
        TwoColorsDots,
        ErrorDiffusion,
        DitheringFloydSteinberg,
        DitheringOrdered,
        TwoColorsSquares,
        DitheringStucki,
        Threshold,
        AsciiArt,
        GrammyArt,
        SkyWriting,
        TypoEffect,
        FileOpenAnimation,
        FileOpenButton,
        FileOpenFile,
        FileOpenLogo,
        OIOpeningImages,
        FileOpenSpeechBubble,
        FileOpenTemplate,
        HelpGerman,
        HelpEnglish,
        HelpSpanish,
        HelpFrench,
        HelpItalian,
        HelpDutch,
        HelpPolish,
        HelpPortuguese,
        HelpRussian,
        HelpJapanese,
        /**
         * Ordinals 626 to 630 run from here through Rotate90. createEffect lists that whole range
         * for FlipEffect, and getMenuName labels the five in the same order.
         */
        FlipHorizontal,
        FlipVertical,
        Rotate180,
        Rotate270,
        Rotate90,
        LayerNewGroup,
        LayerNewRasterLayer,
        LayerNewVectorLayer,
        LBBackgroundlayer,
        LBCopyAndPaste,
        LBGroups,
        LBLayerOpacity,
        LBRasterlayers,
        LBShowingAndHidingLayers,
        LBVectorlayers,
        MapOneEightSphere1,
        MapOneEightSphere2,
        MapOneEightSphere3,
        MapOneEightSphere4,
        MapCone1,
        MapCone2,
        MapCube1,
        MapCube2,
        MapCube3,
        MapCube4,
        MapCylinder1,
        MapCylinder2,
        MapPrism1,
        MapPrism2,
        MapPrism3,
        MapPrism4,
        MapPyramid,
        MapSphere,
        OptionsGradient,
        OptionsHue,
        AnimationPalette,
        ColorPalette,
        HistoryPalette,
        ImagesPalette,
        LayersPalette,
        NavigatorPalette,
        PastePropertiesPalette,
        SelectionPalette,
        ToolOptionsPalette,
        PanelsBasic,
        PanelsHue,
        PanelsHueModifier,
        PanelsNeonArt,
        PanelsNeonGlow,
        PanelsPsychedelic,
        PanelsThreshold,
        PopArtGirlsCaramel,
        PopArtGirlsLemon,
        PopArtGirlsRed,
        AceRuminations,
        JapRuminations,
        JohnRuminations,
        TextBezier,
        TextPolygon,
        TextPolyline,
        AdirondackChair,
        Camera,
        Hats,
        Watches,
        Suitcase,
        ToolbarEffects,
        ToolbarStandard,
        ToolbarText,
        ToolbarTools,
        ToolsAirbrush,
        Effectbrush,
        Historybrush,
        Brush,
        SplatterBrush,
        AddClipArt,
        ClipArt1,
        ClipArt2,
        OrganizeClipArt,
        BurnTool,
        DodgeTool,
        SpongeTool,
        CornerPin,
        Liquify,
        MeshWarp,
        Eraser,
        MagicEraser,
        FourColorGradient,
        SolidColor,
        ConicalGradient,
        Gradient,
        TransparencyGradient,
        MCGradient,
        ClipArtPen,
        RetroPen,
        TetrisPen,
        ColorPalettes,
        PaletteFromImage,
        PaletteSelection,
        PathAsymmetricPoint,
        PathBezier,
        PathCurveAfter,
        PathCurveBefore,
        PathCuspPoint,
        PathFlipPolygon,
        PathFlipHorizontalPolygon,
        PathFlipVerticalPolygon,
        PathInsertPoint,
        PathLineAfter,
        PathLineBefore,
        PathMovePoint,
        PathPoint,
        PathOpenPath,
        PathPolygon,
        PathPolyline,
        PathRemovePoint,
        PathSavePath,
        PathSymmetricPoint,
        PathPolygonToBezier,
        BlurTool,
        ContentAwareFill,
        HealingBrush,
        SharpenTool,
        SmudgeTool,
        SpotHealingBrush,
        D3Object,
        CircularShape,
        GridLines,
        MCShape,
        Shape1,
        Shape,
        SSNSidedShape2,
        SSNSidedShape3,
        SSNSidedShape4,
        SSNPointedCross,
        SSNPointedStar,
        SSNSidedPolygon,
        SSSymmetricShapeToBezier,
        SSSymmetricShapeToPolygon,
        SSSymmetricShapeToSelection,
        PWRestore,
        PWHelp,
        PWNavigate,
        PWOpacity,
        PWOpen,
        PWRandomValues,
        PWSave,
        PWSplitWindow,
        ViewMagnifier500,
        ViewMagnifier1000,
        ViewMagnifier3000,
        ViewMagnifierHide,
        ViewToolbarEffects,
        ViewToolbarStandard,
        ViewToolbarText,
        ViewUnitsCentimeters,
        ViewUnitsInches,
        ViewUnitsPixels,
        ViewAnimationWindow,
        ViewFitToWindow,
        ViewActualSize,
        ViewZoomIn,
        ViewZoomOut,
        WebCamFitToWindow,
        WebCamFlash,
        WebCamHelp,
        WebCamProperties,
        WebCamSound,
        WebCamZoomNormal,
        Whisky1,
        Whisky4,
        Whisky3,
        Whisky6,
        Whisky2,
        Whisky5,
        ColorPaletteColor,
        ColorPaletteMCGradient,
        ColorPalettePattern,
        ColorPaletteImage,
        MovePaletteDown,
        MovePaletteUp,
        NewColorPalette,
        OpenASE,
        OpenColorPalettes,
        RandomColorPalette,
        ReloadColorPalettes,
        RemovePalette,
        SaveAllColorPalettes,
        SaveASE,
        FrameParty0,
        FrameParty1,
        FrameParty2,
        FileClose2,
        LiquifyGrow,
        LiquifyMove,
        LiquifyPushLeft,
        LiquifyRotate,
        LiquifyShrink,
        OICapturingImages,
        OIDragAndDrop,
        OIOpeningExistingImages,
        OIPASFileformat,
        SwapBGR,
        SwapBRG,
        SwapGBR,
        SwapGRB,
        SwapRBG,
        Adjust,
        AndyWarhol,
        Animation,
        CmdApply,
        CmdApplyAsNewRasterLayer,
        CmdApplyAsNewVectorLayer,
        CmdApplyToBackground,
        CmdApplyToRaster,
        CmdPropertiesShape,
        BlackMask,
        CmdCancel,
        Chrome,
        CmdConvertToRasterLayer,
        Darken,
        Edit,
        Effect,
        Effects,
        File,
        Functions,
        GettingToKnowTheProgram,
        Help,
        HowDoI,
        Image,
        LayerBackground,
        Layers,
        Miscallenous,
        AnimationNewLayersVisibleInFrames,
        /**
         * Ordinal 859, which has no case in getMenuName; it reaches the inner default there and
         * comes back as None. createEffect returns null for it before trying anything, and
         * getEffectTypeAt returns it for an index outside effectTypes.
         */
        None,
        /**
         * Ordinal 860, the first case of the inner switch in getMenuName.
         */
        Null,
        OpenFolder,
        Options,
        PopArt,
        PopArtBooth,
        Selection,
        Shadow,
        ShadowProperties,
        CmdPropertiesText,
        TextMain,
        Tools,
        CmdPolygonToBezier,
        Transition,
        View,
        AbstractBackground,
        AboriginalArt,
        PopArtBackground,
        Banksy,
        Vectorize,
        VectorPopArt,
        PopArtBackground1,
        PopArtBackground2,
        PopArtBackground3,
        TripleElvis,
        /**
         * Ordinal 884, the highest number handled by getMenuName; a constant added after it needs
         * a new case there to get a label other than None.
         */
        BohemianRhapsody
    }

    /**
     * Sets up the type list, random source and text slot shared by every effect. The other slot
     * arrays come from their field initializers, which run before this body, so right after
     * construction every slot in every group is null until a subclass fills it.
     */
    public BaseEffect() {
        // The default list of 84 types. Positions here are the indices used by createEffectAt and
        // getEffectNames, so index 0 builds a FourColorGradient and index 21 a GaussianBlur, the
        // one type applyEffectAt adjusts before applying. Moving or inserting an entry shifts the
        // index of every later one, and with it any saved index that refers to this list.
        this.effectTypes = new EffectType[]{EffectType.FourColorGradient, EffectType.BrooklynBridge1, EffectType.BrooklynBridge2, EffectType.BrooklynBridge3, EffectType.Checkerboard, EffectType.Circles, EffectType.ClipArtBackground, EffectType.ClipArt2, EffectType.CocaCola2, EffectType.ColoredCircles, EffectType.Colorize, EffectType.ConicalGradient, EffectType.Curls, EffectType.Dots, EffectType.EdgePreservingBlur, EffectType.Emboss, EffectType.Extrude, EffectType.ImageFill, EffectType.Fifties, EffectType.Fire, EffectType.FrostedGlass, EffectType.GaussianBlur, EffectType.Glass, EffectType.Glow, EffectType.Gradient, EffectType.MCGradientColorize, EffectType.Grayscale, EffectType.Guns, EffectType.Holga1Right, EffectType.Holga1Left, EffectType.Holga2Right, EffectType.Holga2Left, EffectType.Honeycomb, EffectType.InsideOut, EffectType.Invert, EffectType.InvertLuminance, EffectType.Martini, EffectType.Mirror, EffectType.Mondriaan, EffectType.MondriaanMosaic, EffectType.MotionBlur, EffectType.MCGradient, EffectType.NeonGlow, EffectType.OilPainting, EffectType.OpArt, EffectType.Pixelate, EffectType.PolarInversion, EffectType.PopArtGirls, EffectType.Posterize, EffectType.Psychedelic, EffectType.RadialGradient, EffectType.RandomSizedDots, EffectType.Rays, EffectType.ReliefMap, EffectType.RetroPopCircles1, EffectType.Ripple, EffectType.RotateColors, EffectType.Galatea, EffectType.Sachiko1, EffectType.Sachiko2, EffectType.Sand, EffectType.SandsOfTime, EffectType.Sepia, EffectType.Sharpen, EffectType.Shatter, EffectType.SlidingPuzzle, EffectType.Snow, EffectType.Solarize, EffectType.SpeedSkater1, EffectType.SpinBlur, EffectType.Stars, EffectType.Stripes, EffectType.Swirl, EffectType.TechnoDots, EffectType.Threshold, EffectType.TimeWarp, EffectType.Twist, EffectType.UrbanInk, EffectType.ValentineStripes, EffectType.Vignette, EffectType.WaterDrops, EffectType.WovenPhoto, EffectType.YesWeCan, EffectType.ZoomBlur};
        // Created without a seed, so randomizeAll and chance give different results on each run of
        // the app.
        this.random = new Random();
        // One slot, written as one field by serialize even while it is still null, which keeps the
        // field count fixed.
        this.textParams = new TextParam[TEXT_PARAM_LIMIT];
        // Null means this effect has no variable-length color group. serialize,
        // parseParts and randomizeAll skip the group in that case.
        this.intParams = null;
        // hasText is false until something assigns a non-empty string here.
        this.text = null;
    }

    /**
     * Returns the long label of a type by its ordinal. The first switch covers ordinal 1 and most
     * ordinals from 44 to 858, and its default hands over to a second switch for 860 to 884. An
     * ordinal with no case in either, such as 0 for Circle, 54 for Grid or 859 for None, returns
     * None; getDisplayName supplies labels for most of the early ordinals and falls back here. A
     * null type throws NullPointerException at the ordinal call.
     */
    public static String getMenuName(EffectType effectType) {
        // Each case number is an ordinal. For example, 44 is AddRemoveNoise, counting Circle as 0.
        switch (effectType.ordinal()) {
            // Ordinal 701 is ClipArt1 and 323 is OutlineTool. Case labels can appear in any order
            // in a switch, so their place at the top has no effect on which label a type gets.
            case 701:
                return "Clip Art";
            case 323:
                return "Outline Tool";
            case 44:
                return "Add / Remove Noise";
            case 45:
                return "Brightness";
            case 46:
                return "Brightness / Contrast";
            case 47:
                return "Color Balance";
            case 48:
                return "Colorize";
            case 49:
                return "Contrast Correction";
            case 50:
                return "Curves";
            case 51:
                return "CMYK";
            case 52:
                return "Gamma Correction";
            case 53:
                return "Gaussian Blur";
            case 55:
                return "HSL Filtering";
            case 56:
                return "HSL Linear";
            case 57:
                return "Hue / Saturation / Luminance";
            case 58:
                return "Levels";
            case 59:
                return "Mean";
            case 60:
                return "RGBA";
            case 61:
                return "Sharpen";
            case 62:
                return "Transparency from Color";
            case 63:
                return "Unsharp Mask";
            // Ordinals 64 to 86 are the named preset constants from Coupe up to the one just
            // before AnimationWizard, labelled in enum order.
            case 64:
                return "300 SL Coupe, 1954";
            case 65:
                return "Andy Warhol Self Portrait";
            case 66:
                return "Basic Andy Warhol Effect";
            case 67:
                return "Brooklyn Bridge, 1983 (1)";
            case 68:
                return "Brooklyn Bridge, 1983 (2)";
            case 69:
                return "Brooklyn Bridge, 1983 (3)";
            case 70:
                return "Che";
            case 71:
                return "Coca Cola";
            case 72:
                return "Dollar Sign, 1982";
            case 73:
                return "Guns, 1981-82";
            case 74:
                return "Karen Kain, 1980";
            case 75:
                return "Mao, 1972";
            case 76:
                return "Marilyn";
            case 77:
                return "Mercedes Type 400, 1925";
            case 78:
                return "Mildred Scheel, 1980";
            case 79:
                return "Sachiko, 1977 (1)";
            case 80:
                return "Sachiko, 1977 (2)";
            case 81:
                return "Self Portrait, 1966";
            case 82:
                return "Speed Skater, 1983 (1)";
            case 83:
                return "Speed Skater, 1983 (2)";
            case 84:
                return "Speed Skater, 1983 (3)";
            case 85:
                return "Ten Marilyns";
            case 86:
                return "Willy Brandt, 1976";
            // Ordinals 87 to 101 are the animation commands, AnimationWizard through
            // AnimationTween, in enum order.
            case 87:
                return "Animation Wizard";
            case 88:
                return "Convert Animation to Image";
            case 89:
                return "Convert Image to Animation";
            case 90:
                return "Delete Frame";
            case 91:
                return "Duplicate Frame";
            case 92:
                return "Export";
            case 93:
                return "Modify Frame Properties";
            case 94:
                return "Move Frame Left";
            case 95:
                return "Move Frame Right";
            case 96:
                return "New animation";
            case 97:
                return "Open Template";
            case 98:
                return "Preview in Browser";
            case 99:
                return "Reverse Frames";
            case 100:
                return "Thumbnail Size";
            case 101:
                return "Tween";
            // Ordinals 102 to 114 are the edit commands, EditCopy through EditUndoAll.
            case 102:
                return "Copy";
            case 103:
                return "Cut";
            case 104:
                return "Insert Image From File";
            case 105:
                return "Paste";
            case 106:
                return "Paste as New Image";
            case 107:
                return "Paste from Clipboard";
            case 108:
                return "Paste from Clipboard as New Image";
            case 109:
                return "Redo";
            case 110:
                return "Redo All";
            case 111:
                return "Reload Image";
            case 112:
                return "Reset";
            case 113:
                return "Undo";
            case 114:
                return "Undo All";
            case 115:
                return "3D Effects";
            case 116:
                return "Andy Warhol Batch Conversion";
            case 117:
                return "Artistic";
            case 118:
                return "Blur";
            case 119:
                return "Collage";
            case 120:
                return "Colors";
            case 121:
                return "Design";
            case 122:
                return "Distort";
            case 123:
                return "Edge";
            case 124:
                return "Effect Browser";
            case 125:
                return "Flags";
            case 126:
                return "Frame";
            case 127:
                return "Games";
            case 128:
                return "Kaleidoscope";
            case 129:
                return "Maze";
            case 130:
                return "Mosaic";
            case 131:
                return "Painting";
            case 132:
                return "Polaroid Madness";
            case 133:
                return "Reflection";
            case 134:
                return "Render";
            case 135:
                return "Repeat Last Action";
            case 136:
                return "Special Effects";
            case 137:
                return "Stylize";
            case 138:
                return "Tessellation";
            case 139:
                return "Texture";
            case 140:
                return "Two Colors";
            case 141:
                return "Typographic Effects";
            case 142:
                return "Ultimate Fractal";
            // Ordinal 143 is FileClearList and 164 is FunctionsClearList, and both read Clear
            // List. Other labels repeat too, such as Copy for 102 and 227 and Delete for 148 and
            // 228, so a label alone cannot be mapped back to a single type.
            case 143:
                return "Clear List";
            case 144:
                return "Close";
            case 145:
                return "Close All";
            case 146:
                return "Close All But This";
            case 147:
                return "Open Containing Folder";
            case 148:
                return "Delete";
            case 149:
                return "Exit";
            case 150:
                return "File Format Associations";
            case 151:
                return "GIF Quality";
            case 152:
                return "JPG Quality";
            case 153:
                return "Open";
            case 154:
                return "Page Setup";
            case 155:
                return "Print";
            case 156:
                return "Print Preview";
            case 157:
                return "Recent Files";
            case 158:
                return "Save";
            case 159:
                return "Save As";
            case 160:
                return "Save Image";
            case 161:
                return "Save Parameters";
            case 162:
                return "Webcam Snapshot";
            case 163:
                return "Check All";
            case 164:
                return "Clear List";
            case 165:
                return "Examples";
            case 166:
                return "Remove";
            case 167:
                return "Uncheck All";
            case 168:
                return "Favorites and History";
            case 169:
                return "Menu bar";
            case 170:
                return "Palettes";
            case 171:
                return "Shortcut and Function Keys";
            case 172:
                return "Status Bar";
            case 173:
                return "Toolbars";
            case 174:
                return "Using Preview Windows";
            case 175:
                return "About";
            case 176:
                return "About Fotoview Graphing";
            case 177:
                return "About Pop Art Booth";
            case 178:
                return "About Pop Art Studio";
            case 179:
                return "About Ultimate Fractal";
            case 180:
                return "About Word Artist";
            case 181:
                return "Enter Registration Key";
            case 182:
                return "Index and Search";
            case 183:
                return "Language";
            case 184:
                return "Online Help File";
            case 185:
                return "Order";
            case 186:
                return "Add a Template to my Image";
            case 187:
                return "Add a Text Balloon to my Image";
            case 188:
                return "Apply Effects to a Raster Layer";
            case 189:
                return "Automatically correct red eyes";
            case 190:
                return "Create a Collage";
            case 191:
                return "Create a Color Accent";
            case 192:
                return "Create a Pop Art Image";
            case 193:
                return "Create a Vector Logo";
            case 194:
                return "Create an animated Gif";
            case 195:
                return "Create Polygons and Beziers";
            case 196:
                return "Crop an Image";
            case 197:
                return "Draw Text along a Path";
            case 198:
                return "Make Selections";
            case 199:
                return "Move Pixels in a Raster Layer";
            case 200:
                return "Open, edit and save files and layers in Adobe Photoshop (PSD) format";
            case 201:
                return "The 'Little Boy' Pop Art Tutorial";
            case 202:
                return "Use Andy Warhol Batch Conversion";
            case 203:
                return "Use Pop Art Booth";
            case 204:
                return "Use the Text Art Tool";
            case 205:
                return "Use the Tween command";
            case 206:
                return "Work with Layers";
            case 207:
                return "Advanced Multiply";
            case 208:
                return "Canvas Size";
            case 209:
                return "Color Count";
            case 210:
                return "Content-Aware Scale";
            case 211:
                return "Crop non rectangular selection";
            case 212:
                return "Drop Shadow";
            case 213:
                return "Duplicate";
            case 214:
                return "Fill";
            case 215:
                return "Flip";
            case 216:
                return "Gallery Wrap";
            case 217:
                return "Multiply";
            case 218:
                return "Offset";
            case 219:
                return "Print Size";
            case 220:
                return "Properties";
            case 221:
                return "Resize";
            case 222:
                return "Rotate";
            case 223:
                return "Split";
            case 224:
                return "Watermark";
            case 225:
                return "Apply to Background";
            case 226:
                return "Bring to Front";
            case 227:
                return "Copy";
            case 228:
                return "Delete";
            case 229:
                return "Delete Group";
            case 230:
                return "Duplicate";
            case 231:
                return "Flatten Image";
            case 232:
                return "Hide All";
            case 233:
                return "Hide Layer";
            case 234:
                return "Layer Basics";
            case 235:
                return "Layer Name";
            case 236:
                return "Layer Name and Visibility";
            case 237:
                return "Merge Down";
            case 238:
                return "Merge Group";
            case 239:
                return "Merge Visible";
            case 240:
                return "Move Down";
            case 241:
                return "Move Up";
            case 242:
                return "New";
            case 243:
                return "Opacity";
            case 244:
                return "Paste";
            case 245:
                return "Properties";
            case 246:
                return "Send to Back";
            case 247:
                return "Show All";
            case 248:
                return "Show Layer";
            case 249:
                return "Thumbnail Size";
            case 250:
                return "Add to Favorites";
            case 251:
                return "Colors";
            case 252:
                return "Delete All Favorites";
            case 253:
                return "Delete Favorite";
            case 254:
                return "Download Favorites";
            case 255:
                return "Edit Gradient";
            case 256:
                return "Open Gradient";
            case 257:
                return "Organize Favorites";
            case 258:
                return "Predefined Gradients";
            case 259:
                return "Random Colors";
            case 260:
                return "View Favorites and History";
            case 261:
                return "Buddha (1)";
            case 262:
                return "Buddha (2)";
            case 263:
                return "Coca Cola";
            case 264:
                return "Dots";
            case 265:
                return "Elvis (1)";
            case 266:
                return "Elvis (2)";
            case 267:
                return "Elvis (3)";
            case 268:
                return "Halftone";
            case 269:
                return "Martini";
            case 270:
                return "Neon Art";
            case 271:
                return "Neon Glow n x n";
            case 272:
                return "Panels";
            case 273:
                return "Pop Art Girls";
            case 274:
                return "Robert Rauschenberg";
            case 275:
                return "Roy Lichtenstein";
            case 276:
                return "The Endless Summer";
            case 277:
                return "Tom Slaughter";
            case 278:
                return "Whisky A Go Go";
            case 279:
                return "Yes We Can";
            case 280:
                return "Clear Image";
            case 281:
                return "Clip Art Selection";
            case 282:
                return "Deselect / Apply";
            case 283:
                return "Ellipse";
            case 284:
                return "Erase Selected Pixels";
            case 285:
                return "Expand / Contract Selection";
            case 286:
                return "Invert";
            case 287:
                return "Lasso";
            case 288:
                return "Magic Wand";
            case 289:
                return "Move Selection";
            case 290:
                return "Open Points";
            case 291:
                return "Polygon";
            case 292:
                return "Rectangle";
            case 293:
                return "Rotate Selection";
            case 294:
                return "Save Points";
            case 295:
                return "Scale Selection";
            case 296:
                return "Select All";
            case 297:
                return "Selection Brush";
            case 298:
                return "Text Selection";
            case 299:
                return "Transform into Curve";
            case 300:
                return "Dingbats";
            case 301:
                return "Draw along Ellipse";
            case 302:
                return "Draw along Path";
            case 303:
                return "Spiral Text";
            case 304:
                return "Symbol";
            case 305:
                return "Text";
            case 306:
                return "Text Art";
            case 307:
                return "Batch Conversion";
            case 308:
                return "Brush";
            case 309:
                return "Clip Art";
            case 310:
                return "Clone Stamp Tool";
            case 311:
                return "Color Palette";
            case 312:
                return "Color Selection";
            case 313:
                return "Colors";
            case 314:
                return "Distort";
            case 315:
                return "Eraser";
            case 316:
                return "Fotoview Graphing";
            case 317:
                return "Gradient";
            case 318:
                return "Line";
            case 319:
                return "Line Style";
            case 320:
                return "Magic Pen";
            case 321:
                return "Measure";
            case 322:
                return "Move Pixels";
            case 324:
                return "Paint Bucket";
            case 325:
                return "Pan";
            case 326:
                return "Path";
            case 327:
                return "Pencil";
            case 328:
                return "Red-eye Removal";
            case 329:
                return "Retouch";
            case 330:
                return "Shapes";
            case 331:
                return "Symmetric Shape";
            case 332:
                return "Axes";
            case 333:
                return "Default values";
            case 334:
                return "Derivative";
            case 335:
                return "Full screen";
            case 336:
                return "Grid";
            case 337:
                return "Grid Properties";
            case 338:
                return "Histogram";
            case 339:
                return "Legend";
            case 340:
                return "Magnifier";
            case 341:
                return "Multiples of Pi";
            case 342:
                return "Next Image";
            case 343:
                return "Options";
            case 344:
                return "Preview in Browser";
            case 345:
                return "Previous image";
            case 346:
                return "Refresh";
            case 347:
                return "Rulers";
            case 348:
                return "Slide Show";
            case 349:
                return "Snap to Grid";
            case 350:
                return "Status Bar";
            case 351:
                return "Toolbars";
            case 352:
                return "Units";
            case 353:
                return "Window";
            case 354:
                return "Zoom";
            case 355:
                return "Zoom in the X-Axis";
            case 356:
                return "Zoom in the Y-Axis";
            case 357:
                return "Zoom out the X-Axis";
            case 358:
                return "Zoom out the Y-Axis";
            case 359:
                return "Add Noise";
            case 360:
                return "Despeckle";
            case 361:
                return "Edge Preserving Smooth";
            case 362:
                return "Median";
            case 363:
                return "Channel Filtering";
            case 364:
                return "Export All Frames";
            case 365:
                return "Export to Animated GIF";
            case 366:
                return "Export to AVI";
            case 367:
                return "Export to Flash";
            case 368:
                return "Large";
            case 369:
                return "Medium";
            case 370:
                return "Small";
            case 371:
                return "Blue";
            case 372:
                return "Cyan";
            case 373:
                return "Gradient Colorization";
            case 374:
                return "Green";
            case 375:
                return "Hue";
            case 376:
                return "Magenta";
            case 377:
                return "Red";
            case 378:
                return "Yellow";
            case 379:
                return "Bevel Edges";
            case 380:
                return "Cube";
            case 381:
                return "Map Image to 3D Object";
            case 382:
                return "Photobend";
            case 383:
                return "Photofold";
            case 384:
                return "Random 3D Object";
            case 385:
                return "Black Pencil";
            case 386:
                return "Clip Art Cut Out (1)";
            case 387:
                return "Clip Art Cut Out (2)";
            case 388:
                return "Color Accent";
            case 389:
                return "Disco Lights";
            case 390:
                return "Glow";
            case 391:
                return "Graffiti";
            case 392:
                return "Neon Glow";
            case 393:
                return "Photo Mosaic (Simple)";
            case 394:
                return "Posterize";
            case 395:
                return "Psychedelic";
            case 396:
                return "Sketch";
            case 397:
                return "Solarize";
            case 398:
                return "Stained Glass";
            case 399:
                return "Street Art Stencil";
            case 400:
                return "Threshold Lines";
            case 401:
                return "Urban Ink";
            case 402:
                return "User Defined";
            case 403:
                return "Motion Blur";
            case 404:
                return "Radial Blur";
            case 405:
                return "Spin Blur";
            case 406:
                return "Zoom Blur";
            case 407:
                return "Collage of Hanging Polaroids";
            case 408:
                return "Film Strips";
            case 409:
                return "Galatea Collage";
            case 410:
                return "Photo Collage";
            case 411:
                return "Picture Wall Collage";
            case 412:
                return "Postage Stamps";
            case 413:
                return "Shape Collage";
            case 414:
                return "Stamp Sheets";
            case 415:
                return "Grayscale";
            case 416:
                return "Holga";
            // Ordinals 417 and 418 fall through to one label, as do 419 and 420, so each Left and
            // Right pair shares the same name while 416 keeps its own.
            case 417:
            case 418:
                return "Holga (1)";
            case 419:
            case 420:
                return "Holga (2)";
            case 421:
                return "Invert";
            case 422:
                return "Invert Lightness";
            case 423:
                return "Reduce Colors";
            case 424:
                return "Replace Color";
            case 425:
                return "Rotate Color Channels";
            case 426:
                return "Sepia";
            case 427:
                return "Swap Color Channels";
            case 428:
                return "Brick Wall";
            case 429:
                return "Checkerboard";
            case 430:
                return "Circles";
            case 431:
                return "Colored Circles";
            case 432:
                return "Fifties";
            case 433:
                return "Honeycomb";
            case 434:
                return "Lines";
            case 435:
                return "Maze";
            case 436:
                return "Random Sized Dots";
            case 437:
                return "Rays";
            case 438:
                return "Rectangles";
            case 439:
                return "Retro Circles";
            case 440:
                return "Retro Pop Circles (1)";
            case 441:
                return "Retro Pop Circles (2)";
            case 442:
                return "Retro Pop Squares";
            case 443:
                return "Retro Squares";
            case 444:
                return "Techno Dots";
            case 445:
                return "Techno Squares";
            case 446:
                return "Waves";
            case 447:
                return "Bend Image";
            case 448:
                return "Bulge";
            case 449:
                return "Curled Page";
            case 450:
                return "Curls";
            case 451:
                return "Flag";
            case 452:
                return "Fold";
            case 453:
                return "Glass";
            case 454:
                return "Inside Out";
            case 455:
                return "Pixelate";
            case 456:
                return "Polar Coordinates";
            case 457:
                return "Polar Inversion";
            case 458:
                return "Ripple";
            case 459:
                return "Shift";
            case 460:
                return "Skew";
            case 461:
                return "Spherize";
            case 462:
                return "Swirl";
            case 463:
                return "Timewarp";
            case 464:
                return "Twist";
            case 465:
                return "Waves";
            case 466:
                return "Contour";
            case 467:
                return "Glowing Edges";
            case 468:
                return "Laplace";
            case 469:
                return "Outline";
            case 470:
                return "Sobel";
            case 471:
                return "Canny";
            case 472:
                return "Australia";
            case 473:
                return "Canada";
            case 474:
                return "Flag as background";
            case 475:
                return "Flags";
            case 476:
                return "Germany";
            case 477:
                return "United Kingdom";
            case 478:
                return "United States";
            case 479:
                return "Brush";
            case 480:
                return "Circles";
            case 481:
                return "Effect";
            case 482:
                return "Image";
            case 483:
                return "Meander";
            case 484:
                return "Outside Frame";
            case 485:
                return "Party";
            case 486:
                return "Picture Frame";
            case 487:
                return "Radial Stripes";
            case 488:
                return "Rectangles";
            case 489:
                return "Squares";
            case 490:
                return "Stripes";
            case 491:
                return "Vignette";
            case 492:
                return "Lego Mosaic";
            case 493:
                return "Ministeck Mosaic";
            case 494:
                return "Puzzle";
            case 495:
                return "Sliding Puzzle";
            case 496:
                return "Tetris";
            case 497:
                return "Kaleidoscope (30\u00c3\u201a\u00c2\u00b0)";
            case 498:
                return "Kaleidoscope (45\u00c3\u201a\u00c2\u00b0)";
            case 499:
                return "Kaleidoscope (60\u00c3\u201a\u00c2\u00b0)";
            case 500:
                return "Kaleidoscope (double)";
            case 501:
                return "Kaleidoscope Pattern";
            case 502:
                return "Random Kaleidoscope";
            case 503:
                return "Seamless Tile";
            case 504:
                return "Arcade Style";
            case 505:
                return "Hexagon Maze";
            case 506:
                return "Maze from Clip Art";
            case 507:
                return "Maze from Image";
            case 508:
                return "Maze Generator";
            case 509:
                return "Pac-Man";
            case 510:
                return "Tank Battalion";
            case 511:
                return "Clip Art Mosaic";
            case 512:
                return "Photo Mosaic";
            case 513:
                return "Text Mosaic";
            case 514:
                return "Cubism";
            case 515:
                return "Impressionism";
            case 516:
                return "Klee";
            case 517:
                return "Mondriaan";
            case 518:
                return "Mondriaan Mosaic";
            case 519:
                return "Oil Painting";
            case 520:
                return "Pointillism";
            case 521:
                return "Salvador Dali - Galatea of the Spheres";
            case 522:
                return "Victor Vasarely - Tridem K";
            case 523:
                return "Big Picture";
            case 524:
                return "Droste Effect";
            case 525:
                return "Hanging Polaroids";
            case 526:
                return "Insert Image As Bended Photo";
            case 527:
                return "Insert Image As Polaroid";
            case 528:
                return "Polaroid";
            case 529:
                return "Single Photo Collage";
            case 530:
                return "Stack of Polaroids";
            case 531:
                return "Vintage Polaroid Effect (1)";
            case 532:
                return "Vintage Polaroid Effect (2)";
            case 533:
                return "Mirror";
            case 534:
                return "Tile Reflection";
            case 535:
                return "Water Reflection";
            case 536:
                return "Wet Floor Reflection";
            case 537:
                return "Blood Splatters";
            case 538:
                return "Canvas";
            case 539:
                return "Cubic Mandelbrot Fractal";
            case 540:
                return "Earth";
            case 541:
                return "Fire";
            case 542:
                return "Mars";
            case 543:
                return "Moon";
            case 544:
                return "Newton Fractal";
            case 545:
                return "Quartic Mandelbrot Fractal";
            case 546:
                return "Rain";
            case 547:
                return "Rainbow";
            case 548:
                return "Random Image";
            case 549:
                return "Random Shape";
            case 550:
                return "Sand";
            case 551:
                return "Snow";
            case 552:
                return "Stars";
            case 553:
                return "Universe";
            case 554:
                return "Water Drop";
            case 555:
                return "Water Drops";
            case 556:
                return "Background of Dollar Bills";
            case 557:
                return "Blueprint";
            case 558:
                return "Clouds Portrait";
            case 559:
                return "Disco Ball";
            case 560:
                return "Dollar Bill";
            case 561:
                return "Dollar Bills in a Circle";
            case 562:
                return "Droste Effect";
            case 563:
                return "Fade To Effect";
            case 564:
                return "Money Sky";
            case 565:
                return "Movie";
            case 566:
                return "Night Vision";
            case 567:
                return "Old Photo";
            case 568:
                return "Out of Bounds";
            case 569:
                return "Photos in the Sky";
            case 570:
                return "Sands of Time";
            case 571:
                return "The Matrix";
            case 572:
                return "Tilt-Shift";
            case 573:
                return "Broken Glass";
            case 574:
                return "Extrude";
            case 575:
                return "Frosted Glass";
            case 576:
                return "Image on Fire";
            case 577:
                return "Shatter";
            case 578:
                return "Smooth";
            case 579:
                return "Star Lens Filter";
            case 580:
                return "Wind";
            case 581:
                return "Hexagons";
            case 582:
                return "M.C. Escher";
            case 583:
                return "Meander";
            case 584:
                return "Squares";
            case 585:
                return "Triangles";
            case 586:
                return "Emboss";
            case 587:
                return "Engraved";
            case 588:
                return "Mosaic Tiles";
            case 589:
                return "Painting on a Cracked Wall";
            case 590:
                return "Relief Map";
            case 591:
                return "Seamless Background";
            case 592:
                return "Seamless Tile";
            case 593:
                return "Texture";
            case 594:
                return "Wave Engraving";
            case 595:
                return "Woven Photo";
            case 596:
                return "Burkes Dithering";
            case 597:
                return "Dithering";
            case 598:
                return "Dots";
            case 599:
                return "Error Diffusion";
            case 600:
                return "Floyd-Steinberg Dithering";
            case 601:
                return "Ordered Dithering";
            case 602:
                return "Squares";
            case 603:
                return "Stucki Dithering";
            case 604:
                return "Threshold";
            case 605:
                return "Ascii Art";
            case 606:
                return "Grammy Art";
            case 607:
                return "Sky Writing";
            case 608:
                return "Typo Effect";
            case 609:
                return "Animation";
            case 610:
                return "Button";
            case 611:
                return "File";
            case 612:
                return "Logo";
            case 613:
                return "Opening Images";
            case 614:
                return "Speech Bubble";
            case 615:
                return "Template Library";
            case 616:
                return "Deutsch";
            case 617:
                return "English";
            case 618:
                return "Espa\u00c3\u0192\u00c2\u00b1ol";
            case 619:
                return "Fran\u00c3\u0192\u00c2\u00a7ais";
            case 620:
                return "Italiano";
            case 621:
                return "Nederlands";
            case 622:
                return "Polski";
            case 623:
                return "Portugu\u00c3\u0192\u00c2\u00aas";
            case 624:
                return "\u00c3?\u00c2\u00a0\u00c3\u2018\u00c6\u2019\u00c3\u2018\u00ef\u00bf\u00bd\u00c3\u2018\u00ef\u00bf\u00bd\u00c3?\u00c2\u00ba\u00c3?\u00c2\u00b8\u00c3?\u00c2\u00b9";
            case 625:
                return "\u00c3\u00a6\u00e2\u20ac\u201d\u00c2\u00a5\u00c3\u00a6\u00c5\u201c\u00c2\u00ac\u00c3\u00a8\u00c2\u00aa\u00c5\u00be";
            case 626:
                return "Flip horizontal";
            case 627:
                return "Flip vertical";
            case 628:
                return "Rotate 180\u00c3\u201a\u00c2\u00b0";
            case 629:
                return "Rotate 270\u00c3\u201a\u00c2\u00b0";
            case 630:
                return "Rotate 90\u00c3\u201a\u00c2\u00b0";
            // Ordinal 1, RotateByAngle, is listed here among the 600s; where a case sits in the
            // switch has no effect on the lookup.
            case 1:
                return "Rotate by angle";
            case 631:
                return "New Group";
            case 632:
                return "New Raster Layer";
            case 633:
                return "New Vector Layer";
            case 634:
                return "Background layer";
            case 635:
                return "Copy and Paste";
            case 636:
                return "Groups";
            case 637:
                return "Layer Opacity";
            case 638:
                return "Raster layers";
            case 639:
                return "Showing and hiding layers";
            case 640:
                return "Vector layers";
            // Ordinals 641 to 658 are the MapOneEightSphere1 through MapSphere constants, labelled
            // in enum order.
            case 641:
                return "1/8 Sphere1";
            case 642:
                return "1/8 Sphere2";
            case 643:
                return "1/8 Sphere3";
            case 644:
                return "1/8 Sphere4";
            case 645:
                return "Cone1";
            case 646:
                return "Cone2";
            case 647:
                return "Cube1";
            case 648:
                return "Cube2";
            case 649:
                return "Cube3";
            case 650:
                return "Cube4";
            case 651:
                return "Cylinder1";
            case 652:
                return "Cylinder2";
            case 653:
                return "Prism1";
            case 654:
                return "Prism2";
            case 655:
                return "Prism3";
            case 656:
                return "Prism4";
            case 657:
                return "Pyramid";
            case 658:
                return "Sphere";
            case 659:
                return "Gradient";
            case 660:
                return "Hue Variation";
            case 661:
                return "Animation";
            case 662:
                return "Colors";
            case 663:
                return "History";
            case 664:
                return "Images";
            case 665:
                return "Layers";
            case 666:
                return "Navigator";
            case 667:
                return "Paste Properties";
            case 668:
                return "Selection";
            case 669:
                return "Tool Options";
            case 670:
                return "Basic";
            case 671:
                return "Hue";
            case 672:
                return "Hue Shift";
            case 673:
                return "Neon Art";
            case 674:
                return "Neon Glow";
            case 675:
                return "Psychedelic";
            case 676:
                return "Threshold";
            case 677:
                return "Pop Art Girls - Caramel";
            case 678:
                return "Pop Art Girls - Lemon";
            case 679:
                return "Pop Art Girls - Red";
            case 680:
                return "Ace Ruminations";
            case 681:
                return "Jap Ruminations";
            case 682:
                return "John Ruminations";
            case 683:
                return "Bezier";
            case 684:
                return "Polygon";
            case 685:
                return "Polyline";
            case 686:
                return "Adirondack Chair";
            case 687:
                return "Camera";
            case 688:
                return "Nine Hats";
            case 689:
                return "Nine Watches";
            case 690:
                return "Suitcase";
            case 691:
                return "Effects";
            case 692:
                return "Standard";
            case 693:
                return "Text";
            case 694:
                return "Tools";
            case 695:
                return "Airbrush";
            case 696:
                return "Effect Brush";
            case 697:
                return "History Brush";
            case 698:
                return "Paintbrush";
            case 699:
                return "Splatter Brush";
            case 700:
                return "Add Clip Art";
            case 702:
                return "Clip Art Extra";
            case 703:
                return "Organize Clip Art";
            case 704:
                return "Burn Tool";
            case 705:
                return "Dodge Tool";
            case 706:
                return "Sponge Tool";
            case 707:
                return "Corner Pin";
            case 708:
                return "Liquify";
            case 709:
                return "Mesh Warp";
            case 710:
                return "Eraser";
            case 711:
                return "Magic Eraser";
            case 712:
                return "4-Color Gradient";
            case 713:
                return "Color and Texture";
            case 714:
                return "Conical Gradient";
            case 715:
                return "Gradient";
            case 716:
                return "Gradient Transparency";
            case 717:
                return "Multi Color Gradient";
            case 718:
                return "Clip Art Pen";
            case 719:
                return "Retro Pen";
            case 720:
                return "Tetris Pen";
            case 721:
                return "Color Palettes";
            case 722:
                return "Palette from Image";
            case 723:
                return "Palette Selection";
            case 724:
                return "Asymmetric";
            case 725:
                return "Bezier";
            case 726:
                return "Curve After";
            case 727:
                return "Curve Before";
            case 728:
                return "Cusp";
            case 729:
                return "Flip";
            case 730:
                return "Flip horizontal";
            case 731:
                return "Flip vertical";
            case 732:
                return "Insert Node";
            case 733:
                return "Line After";
            case 734:
                return "Line Before";
            case 735:
                return "Move Node";
            case 736:
                return "Node";
            case 737:
                return "Open Nodes";
            case 738:
                return "Polygon";
            case 739:
                return "Polyline";
            case 740:
                return "Remove Node";
            case 741:
                return "Save Nodes";
            case 742:
                return "Symmetric";
            case 743:
                return "Transform Polygon into Bezier";
            case 744:
                return "Blur Tool";
            case 745:
                return "Content-Aware Fill";
            case 746:
                return "Healing Brush";
            case 747:
                return "Sharpen Tool";
            case 748:
                return "Smudge Tool";
            case 749:
                return "Spot Healing Brush";
            case 750:
                return "3D Object";
            case 751:
                return "Circular Shape";
            case 752:
                return "Grid Lines";
            case 753:
                return "Multi Color Shape";
            case 754:
                return "Shape";
            case 755:
                return "Shapes and Patterns";
            case 756:
                return "2 - Points";
            case 757:
                return "3 - Points";
            case 758:
                return "4 - Points";
            case 759:
                return "N - Pointed Cross";
            case 760:
                return "N - Pointed Star";
            case 761:
                return "N - Sided Polygon";
            case 762:
                return "Transform into Bezier";
            case 763:
                return "Transform into Polygon";
            case 764:
                return "Transform into Selection";
            case 765:
                return "Default Values";
            case 766:
                return "Help";
            case 767:
                return "Navigate";
            case 768:
                return "Opacity";
            case 769:
                return "Open Effect Settings";
            case 770:
                return "Random Values";
            case 771:
                return "Save Effect Settings";
            case 772:
                return "Split Window";
            case 773:
                return "500%";
            case 774:
                return "1000%";
            case 775:
                return "3000%";
            case 776:
                return "Hide";
            case 777:
                return "Effects";
            case 778:
                return "Standard";
            case 779:
                return "Text";
            case 780:
                return "Centimeter";
            case 781:
                return "Inch";
            case 782:
                return "Pixel";
            case 783:
                return "Animation";
            case 784:
                return "Fit to window";
            case 785:
                return "Zoom 100%";
            case 786:
                return "Zoom in";
            case 787:
                return "Zoom out";
            case 788:
                return "Fit to window";
            case 789:
                return "Flash";
            case 790:
                return "Help";
            case 791:
                return "Properties";
            case 792:
                return "Sound";
            case 793:
                return "Zoom 100%";
            // Ordinals 794 to 799 follow enum order, which lists the six numbered constants after
            // WebCamZoomNormal as 1, 4, 3, 6, 2, 5. Each label therefore goes with the position of
            // the constant and not with the digit in its name.
            case 794:
                return "Cream";
            case 795:
                return "Iggy Pop";
            case 796:
                return "The Animals";
            case 797:
                return "The Beach Boys";
            case 798:
                return "Them";
            case 799:
                return "Van Morrison";
            // Ordinals 800 to 803 are the four ColorPalette constants, and they get a full
            // sentence each instead of a short label.
            case 800:
                return "Use a color to fill the interior of a shape or an area of the image.";
            case 801:
                return "Use a multi color gradient to fill the interior of a shape or an area of the image.";
            case 802:
                return "Use a pattern to fill the interior of a shape or an area of the image.";
            case 803:
                return "Use an image to fill the interior of a shape or an area of the image.";
            case 804:
                return "Move palette down";
            case 805:
                return "Move palette up";
            case 806:
                return "New Color Palette";
            case 807:
                return "Open Adobe Swatch Exchange (ASE) file";
            case 808:
                return "Open Color Palettes as XML file";
            case 809:
                return "Random Color Palette";
            case 810:
                return "Reload Color Palettes";
            case 811:
                return "Remove palette";
            case 812:
                return "Save all Color Palettes as XML file";
            case 813:
                return "Save as Adobe Swatch Exchange (ASE) file";
            case 814:
                return "Party - Image Colors";
            case 815:
                return "Party - Random Colors";
            case 816:
                return "Party - Two Colors";
            case 817:
                return "Close";
            case 818:
                return "Grow";
            case 819:
                return "Move";
            case 820:
                return "Push Left";
            case 821:
                return "Rotate";
            case 822:
                return "Shrink";
            case 823:
                return "Capturing Images from the Computer Screen";
            case 824:
                return "Drag and Drop Images";
            case 825:
                return "Opening Existing Images";
            case 826:
                return "Pop Art Studio (PAS) file format";
            case 827:
                return "RGB \u00c3\u00a2\u00e2\u20ac\u00a0\u00e2\u20ac\u2122 BGR";
            case 828:
                return "RGB \u00c3\u00a2\u00e2\u20ac\u00a0\u00e2\u20ac\u2122 BRG";
            case 829:
                return "RGB \u00c3\u00a2\u00e2\u20ac\u00a0\u00e2\u20ac\u2122 GBR";
            case 830:
                return "RGB \u00c3\u00a2\u00e2\u20ac\u00a0\u00e2\u20ac\u2122 GRB";
            case 831:
                return "RGB \u00c3\u00a2\u00e2\u20ac\u00a0\u00e2\u20ac\u2122 RBG";
            case 832:
                return "Adjust";
            case 833:
                return "Andy Warhol";
            case 834:
                return "Animation";
            case 835:
                return "Apply";
            case 836:
                return "Apply as new Raster Layer";
            case 837:
                return "Apply as new Vector Layer";
            case 838:
                return "Apply to Background";
            case 839:
                return "Apply to Raster Layer";
            case 840:
                return "Background";
            case 841:
                return "BlackMask";
            case 842:
                return "Cancel";
            case 843:
                return "Chrome";
            case 844:
                return "Convert to Raster Layer";
            case 845:
                return "Darken";
            case 846:
                return "Edit";
            case 847:
                return "Effect";
            case 848:
                return "Effects";
            case 849:
                return "File";
            case 850:
                return "Functions";
            case 851:
                return "Getting to know the program";
            case 852:
                return "Help";
            case 853:
                return "How Do I";
            case 854:
                return "Image";
            case 855:
                return "Layer Background";
            case 856:
                return "Layers";
            case 857:
                return "Miscallenous";
            case 858:
                return "New Layers Visible in All Frames";
            // Ordinals without a case above, including all those above 858, reach this inner
            // switch. It covers 860 to 884, while 859 for None and any other ordinal still without
            // a case fall to its default.
            default:
                switch (effectType.ordinal()) {
                    case 860:
                        return "Null";
                    case 861:
                        return "Open Folder";
                    case 862:
                        return "Options";
                    case 863:
                        return "Pop Art";
                    case 864:
                        return "Pop Art Booth";
                    case 865:
                        return "Selection";
                    case 866:
                        return "Shadow";
                    case 867:
                        return "Shadow Properties";
                    // Ordinal 868 is CmdPropertiesText and 869 is TextMain, and both read Text.
                    case 868:
                    case 869:
                        return "Text";
                    case 870:
                        return "Tools";
                    case 871:
                        return "Transform Polygon into Bezier";
                    case 872:
                        return "Transition";
                    case 873:
                        return "View";
                    case 874:
                        return "Abstract Background";
                    case 875:
                        return "Aboriginal Art";
                    case 876:
                        return "Pop Art Background";
                    case 877:
                        return "Banksy";
                    case 878:
                        return "Vectorize Image";
                    case 879:
                        return "Vector Pop Art";
                    case 880:
                        return "Pop Art Background 1";
                    case 881:
                        return "Pop Art Background 2";
                    case 882:
                        return "Pop Art Background 3";
                    case 883:
                        return "Triple Elvis, 1964";
                    case 884:
                        return "Bohemian Rhapsody";
                    default:
                        return "None";
                }
        }
    }

    /**
     * Factory that maps a type to a new subclass instance. It returns null for None, for types it
     * does not know, and when a constructor throws. Callers must handle null. Context may be null
     * (see createEffectWithoutContext). It is passed only to the speech bubble and text
     * constructors. The int argument reaches only TextEffect. The bitmap argument goes to the
     * constructors that take one.
     */
    public static BaseEffect createEffect(Context context, EffectType effectType, int variant, Bitmap bitmap) {
        // None returns before the try. A null type gets past this check, but its ordinal call in
        // the switch below throws NullPointerException, which the catch also turns into null.
        if (effectType == EffectType.None) {
            return null;
        }
        // Checks run from top to bottom and the first match returns, so where a type has its own
        // if here and its ordinal also appears in the switch below, the if decides which class is
        // built.
        try {
            if (effectType == EffectType.AddNoise) {
                return new AddNoiseEffect();
            }
            if (effectType == EffectType.BevelEdges) {
                // Constructors that take a bitmap get it as passed. createEffectAt passes null, so
                // a type reached through the effect list gets a null bitmap, and if its
                // constructor throws on that, the catch below returns null instead.
                return new BevelEffect(bitmap);
            }
            if (effectType == EffectType.BigPicture) {
                return new CollageEffect(bitmap);
            }
            if (effectType == EffectType.BrightnessContrast) {
                return new BrightnessContrastFilter();
            }
            if (effectType == EffectType.BrooklynBridge1) {
                return new StripeReflectionEffect();
            }
            if (effectType == EffectType.BrooklynBridge2) {
                return new BrooklynBridge2Effect();
            }
            if (effectType == EffectType.BrooklynBridge3) {
                return new BrooklynFilter();
            }
            if (effectType == EffectType.Brush) {
                return new BrushTool(bitmap);
            }
            if (effectType == EffectType.CanvasSize) {
                return new CanvasSizeEffect();
            }
            if (effectType == EffectType.Che) {
                return new ChemicalColorEffect();
            }
            if (effectType == EffectType.Checkerboard) {
                return new CheckerboardEffect();
            }
            if (effectType == EffectType.Circle) {
                // Circle and RoundCorner both build RoundCornerEffect and pass their type along,
                // which is what tells the two apart inside that class.
                return new RoundCornerEffect(effectType);
            }
            if (effectType == EffectType.Circles) {
                return new CirclesEffect();
            }
            if (effectType == EffectType.CocaCola) {
                return new CocaColaEffect();
            }
            if (effectType == EffectType.CocaCola2) {
                return new BorderEffect();
            }
            if (effectType == EffectType.Collage) {
                // Collage, SinglePhotoCollage and SnapshotFocus all build PhotoCollageEffect with
                // the bitmap and their own type.
                return new PhotoCollageEffect(bitmap, effectType);
            }
            if (effectType == EffectType.ColorAccent) {
                // ColorAccent and Effectbrush both build BrushEffect with their type, and both are
                // brush types for isBrushType.
                return new BrushEffect(bitmap, effectType);
            }
            if (effectType == EffectType.ColoredCircles) {
                // ColoredCircles and RetroPopCircles1 share ScatteredShapesEffect and are told
                // apart by the type passed in.
                return new ScatteredShapesEffect(effectType);
            }
            if (effectType == EffectType.Colorize) {
                return new ColorizeEffect();
            }
            if (effectType == EffectType.ColorizeMe) {
                return new ColorizeMeEffect();
            }
            if (effectType == EffectType.Cone) {
                return new ConeEffect();
            }
            if (effectType == EffectType.ConicalGradient) {
                return new ConicalGradientEffect();
            }
            if (effectType == EffectType.Cube) {
                return new CubeEffect();
            }
            if (effectType == EffectType.Curls) {
                return new CurlsEffect();
            }
            if (effectType == EffectType.CyanMagentaYellowKey) {
                return new CmykEffect();
            }
            if (effectType == EffectType.DollarSign) {
                return new ColorStopsEffect();
            }
            if (effectType == EffectType.Dots) {
                return new DotsFilter();
            }
            if (effectType == EffectType.DropShadow) {
                return new DropShadowEffect();
            }
            if (effectType == EffectType.EdgePreservingBlur) {
                return new EdgePreservingBlurFilter();
            }
            if (effectType == EffectType.Effectbrush) {
                return new BrushEffect(bitmap, effectType);
            }
            if (effectType == EffectType.Emboss) {
                return new EmbossEffect();
            }
            if (effectType == EffectType.Eraser) {
                return new EraserEffect(bitmap);
            }
            if (effectType == EffectType.Extrude) {
                return new ExtrudeEffect(bitmap);
            }
            if (effectType == EffectType.Fifties) {
                return new PatternTileEffect();
            }
            if (effectType == EffectType.FourColorGradient) {
                return new FourColorGradientEffect();
            }
            if (effectType == EffectType.Frame) {
                return new FrameEffect();
            }
            if (effectType == EffectType.FrostedGlass) {
                return new FrostedGlassEffect();
            }
            if (effectType == EffectType.Galatea) {
                return new CubeMosaicEffect();
            }
            if (effectType == EffectType.GammaCorrection) {
                return new GammaEffect();
            }
            if (effectType == EffectType.GaussianBlur) {
                return new BlurFilter();
            }
            if (effectType == EffectType.Glass) {
                return new GlassEffect();
            }
            if (effectType == EffectType.Glow) {
                // Glow, NeonGlow and UnsharpMask all build GlowEffect, each passing its own type.
                return new GlowEffect(effectType);
            }
            if (effectType == EffectType.Grayscale) {
                return new GrayscaleEffect();
            }
            if (effectType == EffectType.Grid) {
                return new GridEffect();
            }
            if (effectType == EffectType.Guns) {
                return new GunsEffect();
            }
            if (effectType == EffectType.HSLCorrection) {
                return new HslCorrectionEffect();
            }
            // All four Holga variants go to HolgaCameraFilter. The type passed in is what tells
            // them apart.
            if (effectType == EffectType.Holga1Right) {
                return new HolgaCameraFilter(effectType);
            }
            if (effectType == EffectType.Holga2Right) {
                return new HolgaCameraFilter(effectType);
            }
            if (effectType == EffectType.Holga1Left) {
                return new HolgaCameraFilter(effectType);
            }
            if (effectType == EffectType.Holga2Left) {
                return new HolgaCameraFilter(effectType);
            }
            if (effectType == EffectType.Honeycomb) {
                return new HoneycombEffect();
            }
            if (effectType == EffectType.ImageFill) {
                return new ImageFillEffect();
            }
            if (effectType == EffectType.InsideOut) {
                return new InsideOutEffect();
            }
            if (effectType == EffectType.Invert) {
                return new InvertEffect();
            }
            if (effectType == EffectType.InvertLuminance) {
                return new InvertLuminanceEffect();
            }
            if (effectType == EffectType.Line) {
                return new LineTool(bitmap);
            }
            if (effectType == EffectType.Mao) {
                return new MaoPreset();
            }
            if (effectType == EffectType.Marilyn) {
                return new MarilynEffect();
            }
            if (effectType == EffectType.Martini) {
                return new RingPatternEffect();
            }
            if (effectType == EffectType.Mercedes) {
                return new MercedesEffect();
            }
            if (effectType == EffectType.Minecraft) {
                return new MinecraftEffect();
            }
            if (effectType == EffectType.Mirror) {
                return new MirrorEffect();
            }
            if (effectType == EffectType.Mondriaan) {
                return new MondriaanEffect();
            }
            if (effectType == EffectType.MondriaanMosaic) {
                return new MondriaanMosaicEffect(bitmap);
            }
            if (effectType == EffectType.MotionBlur) {
                return new MotionBlurEffect();
            }
            if (effectType == EffectType.Multiply) {
                return new MultiplyEffect();
            }
            if (effectType == EffectType.NeonGlow) {
                return new GlowEffect(effectType);
            }
            if (effectType == EffectType.NeonGlow2) {
                return new NeonGlowTileEffect();
            }
            if (effectType == EffectType.OilPainting) {
                return new OilPaintingFilter();
            }
            if (effectType == EffectType.Opacity) {
                return new AlphaFilter();
            }
            if (effectType == EffectType.OpArt) {
                return new OpArtEffect();
            }
            if (effectType == EffectType.OutsideFrame) {
                return new OutsideFrameEffect();
            }
            if (effectType == EffectType.Pencil) {
                return new PencilEffect(bitmap);
            }
            if (effectType == EffectType.Pixelate) {
                return new PixelateEffect(bitmap);
            }
            if (effectType == EffectType.PolarInversion) {
                return new PolarInversionEffect();
            }
            if (effectType == EffectType.PolaroidPhoto) {
                return new PolaroidEffect();
            }
            if (effectType == EffectType.PolaroidDrosteEffect) {
                return new PolaroidDrosteEffect();
            }
            if (effectType == EffectType.PolaroidStack) {
                return new PolaroidStackEffect(bitmap);
            }
            if (effectType == EffectType.Polygon) {
                return new PolygonEffect(bitmap);
            }
            if (effectType == EffectType.Polyline) {
                return new PolylineEffect(bitmap);
            }
            if (effectType == EffectType.PopArtGirls) {
                return new PopArtGirlsEffect();
            }
            if (effectType == EffectType.Posterize) {
                return new PosterizeEffect();
            }
            if (effectType == EffectType.Psychedelic) {
                return new PsychedelicEffect();
            }
            if (effectType == EffectType.RandomSizedDots) {
                return new RandomSizedDotsEffect();
            }
            if (effectType == EffectType.Rays) {
                return new RaysEffect();
            }
            if (effectType == EffectType.RedGreenBlue) {
                return new RgbBalanceFilter();
            }
            if (effectType == EffectType.ReliefMap) {
                return new ReliefMapEffect();
            }
            if (effectType == EffectType.Resize) {
                return new ResizeEffect();
            }
            if (effectType == EffectType.RetroPopCircles1) {
                return new ScatteredShapesEffect(effectType);
            }
            if (effectType == EffectType.Ripple) {
                return new RippleEffect();
            }
            if (effectType == EffectType.RotateColors) {
                return new ChannelSwapEffect();
            }
            if (effectType == EffectType.RoundCorner) {
                return new RoundCornerEffect(effectType);
            }
            if (effectType == EffectType.Sachiko1) {
                return new SachikoEffect(effectType);
            }
            if (effectType == EffectType.Sachiko2) {
                return new SachikoEffect(effectType);
            }
            if (effectType == EffectType.Sand) {
                // Sand and SandsOfTime share SandEffect and pass their type.
                return new SandEffect(effectType);
            }
            if (effectType == EffectType.SandsOfTime) {
                return new SandEffect(effectType);
            }
            if (effectType == EffectType.Selection) {
                return new CropSelection();
            }
            if (effectType == EffectType.SelfPortrait2) {
                return new SelfPortraitEffect();
            }
            if (effectType == EffectType.Sepia) {
                return new SepiaEffect();
            }
            if (effectType == EffectType.ShapeCutout) {
                return new ShapeCutoutEffect();
            }
            if (effectType == EffectType.Sharpen) {
                return new SharpenEffect();
            }
            if (effectType == EffectType.Shatter) {
                return new ShatterEffect();
            }
            if (effectType == EffectType.SinglePhotoCollage) {
                return new PhotoCollageEffect(bitmap, effectType);
            }
            if (effectType == EffectType.Solarize) {
                return new SolarizeFilter();
            }
            if (effectType == EffectType.SlidingPuzzle) {
                return new SlidingPuzzleEffect(bitmap);
            }
            if (effectType == EffectType.SnapshotFocus) {
                return new PhotoCollageEffect(bitmap, effectType);
            }
            if (effectType == EffectType.Snow) {
                return new SnowEffect();
            }
            if (effectType == EffectType.SpeedSkater1) {
                return new SpeedSkaterEffect();
            }
            if (effectType == EffectType.Sphere) {
                return new SphereEffect();
            }
            if (effectType == EffectType.SpinBlur) {
                return new SpinBlurEffect();
            }
            if (effectType == EffectType.StainedGlass) {
                return new StainedGlassEffect(bitmap);
            }
            if (effectType == EffectType.Stars) {
                return new StarsEffect();
            }
            if (effectType == EffectType.Stripes) {
                return new StripesEffect();
            }
            if (effectType == EffectType.Swirl) {
                return new SwirlEffect();
            }
            if (effectType == EffectType.TechnoDots) {
                return new TechnoDotsPreset();
            }
            if (effectType == EffectType.TenMarilyns) {
                return new MarilynsEffect();
            }
            if (effectType == EffectType.Threshold) {
                return new ThresholdFilter();
            }
            if (effectType == EffectType.TileReflection) {
                return new TileReflectionEffect();
            }
            if (effectType == EffectType.TimeWarp) {
                return new TimeWarpFilter();
            }
            if (effectType == EffectType.Twist) {
                return new TwistFilter();
            }
            if (effectType == EffectType.UnsharpMask) {
                return new GlowEffect(effectType);
            }
            if (effectType == EffectType.UrbanInk) {
                return new UrbanInkEffect();
            }
            if (effectType == EffectType.Vignette) {
                return new VignetteEffect();
            }
            if (effectType == EffectType.WaterDrop) {
                return new WaterDropEffect();
            }
            if (effectType == EffectType.WaterDrops) {
                return new WaterDropsEffect();
            }
            if (effectType == EffectType.WaterReflection) {
                return new WaterReflectionEffect();
            }
            if (effectType == EffectType.WetFloorReflection) {
                return new WetFloorReflectionEffect();
            }
            if (effectType == EffectType.WovenPhoto) {
                return new WovenPhotoEffect();
            }
            if (effectType == EffectType.YesWeCan) {
                return new PaletteBorderFilter();
            }
            if (effectType == EffectType.ZoomBlur) {
                return new ZoomBlurEffect();
            }
            if (effectType == EffectType.ClipArt1) {
                // The six clip art types build ShapeTool with their type and the bitmap; this is
                // the same set that isClipArtType accepts.
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ClipArtOutline) {
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ClipArtShadow) {
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ClipArtOutlineTool) {
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ClipArtD3Effect) {
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ClipArtGlowEffect) {
                return new ShapeTool(effectType, bitmap);
            }
            if (effectType == EffectType.ShapeShadow) {
                // ShapeCollageEffect serves the six types isShapeType accepts and also Shape,
                // which that predicate does not list.
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.ShapeOutline) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.ShapeOutlineTool) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.ShapeD3Effect) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.ShapeGlowEffect) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.ToolsMagicPen) {
                // ToolsMagicPen builds ClipArtEffect, although isBrushType treats it as a brush.
                return new ClipArtEffect(bitmap, effectType);
            }
            if (effectType == EffectType.Shape) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.Shape1) {
                return new ShapeCollageEffect(effectType, bitmap);
            }
            if (effectType == EffectType.SpeechBubble) {
                // The context reaches only this constructor and TextEffect. Of the three speech
                // bubble types, only the plain one is matched by an if here.
                return new SpeechBubble(context, effectType, bitmap);
            }
            if (effectType == EffectType.FlipHorizontal) {
                // FlipHorizontal and FlipVertical return from these two checks; the ordinal switch
                // below lists them again together with the three rotations.
                return new FlipEffect(effectType);
            }
            if (effectType == EffectType.FlipVertical) {
                return new FlipEffect(effectType);
            }
            if (effectType == EffectType.Text) {
                // The text types build TextEffect, the only constructor that receives the variant
                // argument. TextArt is built the same way below, although isTextType leaves it
                // out.
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.Gradient) {
                // Gradient, MCGradient, MCGradientColorize and RadialGradient share
                // GradientEffect, each passing its own type.
                return new GradientEffect(effectType);
            }
            if (effectType == EffectType.MCGradient) {
                return new GradientEffect(effectType);
            }
            if (effectType == EffectType.MCGradientColorize) {
                return new GradientEffect(effectType);
            }
            if (effectType == EffectType.RadialGradient) {
                return new GradientEffect(effectType);
            }
            if (effectType == EffectType.TextStyle) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextOutline) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextShadow) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextGlowEffect) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextArt) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextOutlineTool) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextD3Effect) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            if (effectType == EffectType.TextGlowEffect) {
                return new TextEffect(context, effectType, bitmap, variant);
            }
            // The remaining types are dispatched by their ordinal value.
            switch (effectType.ordinal()) {
                // Ordinal 374 is Green, which gets a GradientEffect only through this case; 715
                // and 717 are Gradient and MCGradient.
                case 37:
                case 374:
                case 715:
                case 717:
                    return new GradientEffect(effectType);
                // These ordinals build ClipArtEffect with the bitmap and type. Types with no if
                // above, such as ClipArtBackground (8), ValentineStripes (43), Batch (307),
                // MovePixels (322) and ClipArt2 (702), get their instance only here, and three of
                // them, ClipArtBackground, ValentineStripes and ClipArt2, are in the default
                // effectTypes list.
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case 8:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                case 14:
                case 15:
                case 16:
                case 18:
                case 19:
                case 20:
                case 21:
                case 22:
                case 39:
                case 40:
                case 43:
                case 307:
                case 322:
                case 702:
                case 754:
                    return new ClipArtEffect(bitmap, effectType);
                // Ordinals 626 to 630, FlipHorizontal to Rotate90, all share FlipEffect, which
                // tells them apart by type.
                case 626:
                case 627:
                case 628:
                case 629:
                case 630:
                    return new FlipEffect(effectType);
                // Any type not matched above, for example HelpAbout (175), gets null, so a caller
                // sees no difference between a type with no class and a constructor that failed.
                default:
                    return null;
            }
        } catch (Exception e) {
            // The message is read and discarded and nothing is logged, so a failing constructor
            // shows up to the caller only as a null return.
            e.getMessage();
            return null;
        }
    }

    /**
     * Same as createEffect with a null context, so SpeechBubble and the text types receive a null
     * Context. createEffectAt calls this with variant 0 and no bitmap.
     */
    public static BaseEffect createEffectWithoutContext(EffectType effectType, int variant, Bitmap bitmap) {
        return createEffect(null, effectType, variant, bitmap);
    }

    /**
     * True for five types: Brush, Effectbrush, ColorAccent, Eraser and ToolsMagicPen.
     * isDrawingType includes all five, and isBrush applies this check to an instance.
     */
    public static boolean isBrushType(EffectType effectType) {
        return effectType == EffectType.Brush || effectType == EffectType.Effectbrush || effectType == EffectType.ColorAccent || effectType == EffectType.Eraser || effectType == EffectType.ToolsMagicPen;
    }

    /**
     * Six types, the same set that createEffect hands to ShapeTool.
     */
    public static boolean isClipArtType(EffectType effectType) {
        return effectType == EffectType.ClipArt1 || effectType == EffectType.ClipArtD3Effect || effectType == EffectType.ClipArtGlowEffect || effectType == EffectType.ClipArtOutline || effectType == EffectType.ClipArtOutlineTool || effectType == EffectType.ClipArtShadow;
    }

    /**
     * Nine types in all: the five brush types plus Pencil, Line, Polyline and Polygon.
     * createEffect passes the bitmap to the constructor of each of them.
     */
    public static boolean isDrawingType(EffectType effectType) {
        return isBrushType(effectType) || effectType == EffectType.Pencil || effectType == EffectType.Line || effectType == EffectType.Polyline || effectType == EffectType.Polygon;
    }

    /**
     * Six types. Shape, which createEffect also builds as ShapeCollageEffect, is not among them.
     */
    public static boolean isShapeType(EffectType effectType) {
        return effectType == EffectType.Shape1 || effectType == EffectType.ShapeD3Effect || effectType == EffectType.ShapeGlowEffect || effectType == EffectType.ShapeOutline || effectType == EffectType.ShapeOutlineTool || effectType == EffectType.ShapeShadow;
    }

    /**
     * Three types: the plain bubble and its outline and shadow forms.
     */
    public static boolean isSpeechBubbleType(EffectType effectType) {
        return effectType == EffectType.SpeechBubble || effectType == EffectType.SpeechBubbleOutline || effectType == EffectType.SpeechBubbleShadow;
    }

    /**
     * Seven types, each built as TextEffect by createEffect. TextArt, built the same way, is not
     * counted here.
     */
    public static boolean isTextType(EffectType effectType) {
        return effectType == EffectType.Text || effectType == EffectType.TextStyle || effectType == EffectType.TextOutline || effectType == EffectType.TextShadow || effectType == EffectType.TextOutlineTool || effectType == EffectType.TextD3Effect || effectType == EffectType.TextGlowEffect;
    }

    /**
     * Short label for the type. The cases give shorter names for the editor's own tools (clip art,
     * text, shapes, speech bubbles and the like). Every other ordinal falls through to getMenuName.
     */
    public static String getDisplayName(EffectType effectType) {
        switch (effectType.ordinal()) {
            // Ordinals 0 to 43 are the editor's own tools at the start of the enum, and most get a
            // short label in this switch. Ordinal 1 and ordinals 10 to 12 have no case here and
            // fall through to getMenuName.
            case 0:
                return "Circle";
            case 2:
                return "Circles";
            case 701:
                return "Clip Art";
            // Each fall-through group joins the clip art, text and shape forms of one decoration:
            // 3, 27 and 34 are ClipArtD3Effect, TextD3Effect and ShapeD3Effect, and the glow group
            // follows the same pattern.
            case 3:
            case 27:
            case 34:
                return "3D Effect";
            case 4:
            case 28:
            case 35:
                return "Glow Effect";
            // The outline and shadow groups also take the speech bubble forms, ordinals 41 and 42,
            // so those get the same labels as the other outline and shadow types.
            case 5:
            case 29:
            case 36:
            case 41:
                return "Outline";
            case 6:
            case 30:
            case 37:
                return "Outline Effect";
            case 7:
            case 31:
            case 38:
            case 42:
                return "Shadow";
            case 8:
                return "ClipArt Background";
            case 9:
                return "Collage";
            case 13:
                return "Colorize Me";
            case 14:
                return "Cone";
            case 15:
                return "Take a Picture";
            case 16:
                return "Insert Image";
            case 17:
                return "Open Image from URL";
            case 18:
                return "Share";
            case 19:
                return "Frame";
            // Ordinal 54 is Grid, which sits among the low cases. getMenuName has no case for it,
            // so this switch is where Grid gets a label other than None.
            case 54:
                return "Grid";
            case 20:
                return "Minecraft";
            case 21:
                return "Opacity";
            case 22:
                return "Op-Art";
            case 23:
                return "Polygon";
            case 24:
                return "Polyline";
            case 25:
                return "Radial Gradient";
            case 26:
                return "Round Corner";
            case 40:
                return "Speech Bubble";
            case 32:
                return "Style";
            case 33:
                return "Shape Cutout";
            case 39:
                return "Snapshot Focus";
            case 43:
                return "Valentine Stripes";
            // Every other ordinal, RotateByAngle included, takes the long label from getMenuName.
            default:
                return getMenuName(effectType);
        }
    }

    /**
     * Label of this instance's type. A fresh instance still at None gets None, by way of
     * getMenuName's inner default.
     */
    public String getEffectName() {
        return getDisplayName(this.effectType);
    }

    // Layout: seed, flavor, then every parameter group, each value followed by a separator.
    public String serialize() {
        // With the default slot sizes and nothing filled, seed 1000 and flavor 0 give 1000,0,
        // followed by 53 copies of [<NULL>], each field ending in a comma, the last one included.
        // The trailing comma adds no field on reading, because String.split drops trailing empty
        // strings.
        String result = this.seed + "," + this.flavor + ",";
        // Slot order must match parseParts exactly: ranged, boolean, extra int, list, text,
        // then intParams.
        for (int i = 0; i < this.rangedParams.length; i++) {
            // A ranged slot is saved as its current integer value, which parseParts hands back to
            // setValue.
            result = result + (this.rangedParams[i] != null ? String.valueOf(this.rangedParams[i].getValue()) : NULL_MARKER) + ",";
        }
        for (int i = 0; i < this.boolParams.length; i++) {
            // A boolean slot is saved as true or false, which Boolean.parseBoolean reads back.
            result = result + (this.boolParams[i] == null ? NULL_MARKER : String.valueOf(this.boolParams[i].checked)) + ",";
        }
        for (int i = 0; i < this.extraIntParams.length; i++) {
            result = result + (this.extraIntParams[i] == null ? NULL_MARKER : String.valueOf(this.extraIntParams[i].getValue())) + ",";
        }
        for (int i = 0; i < this.listParams.length; i++) {
            // A list slot is saved as its selected index, which parseParts passes to setIndex.
            result = result + (this.listParams[i] == null ? NULL_MARKER : String.valueOf(this.listParams[i].getIndex())) + ",";
        }
        for (int i = 0; i < this.textParams.length; i++) {
            // Null text and empty text are both saved as NULL_MARKER, and commas inside the text
            // become COMMA_MARKER so the whole text stays one field after splitting.
            result = result + (this.textParams[i] != null && this.textParams[i].getText().length() != 0
                    ? this.textParams[i].getText().replace(",", COMMA_MARKER) : NULL_MARKER) + ",";
        }
        // The color values follow with no count and no markers, one field per element; a null
        // intParams adds nothing, which is why parseParts stops reading at that point too.
        if (this.intParams != null) {
            for (ColorParam param : this.intParams) {
                result = result + param.getValue() + ",";
            }
        }
        return result;
    }

    /**
     * Moves a 0..255 channel value by percent (-100..100) of the way to 255, or towards 0 for a
     * negative percent. For example, 100 at 50 gives 177, and 100 at -50 gives 50.
     */
    public int adjustChannel(int channel, int percent) {
        // For percent 0 the second branch adds nothing, so the channel comes back unchanged.
        // Integer division truncates toward zero: 100 at 50 adds 155 * 50 / 100 = 77. A percent
        // above 100 overshoots, for example 200 at 150 gives 200 + 82 = 282, which the next line
        // clamps to 255.
        int value = percent > 0 ? channel + ((255 - channel) * percent) / 100 : channel + (channel * percent) / 100;
        return Math.max(0, Math.min(255, value));
    }

    /**
     * True when the pixels of the bitmap cannot be read as they are and it needs an ARGB_8888
     * copy first.
     */
    public boolean requiresConversion(Bitmap bitmap) {
        // Bitmap.getConfig can return null for a config it cannot name, and null also counts as
        // needing conversion here.
        return bitmap.getConfig() != Bitmap.Config.ARGB_8888;
    }

    /**
     * The area the effect works on: the whole bitmap.
     */
    public Rect getEffectRect(Bitmap bitmap) {
        // Rect's right and bottom are exclusive, so this rectangle covers columns 0 to width - 1
        // and rows 0 to height - 1.
        return new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
    }

    /**
     * Turns a position and size into edges: makeRect(10, 20, 30, 40) gives left 10, top 20, right
     * 40 and bottom 60. A negative size gives right below left, and Rect keeps the edges as given
     * without sorting them.
     */
    public Rect makeRect(int x, int y, int width, int height) {
        return new Rect(x, y, x + width, y + height);
    }

    /**
     * Float form of makeRect, using the same position plus size arithmetic for right and bottom.
     */
    public RectF makeRectF(float x, float y, float width, float height) {
        return new RectF(x, y, x + width, y + height);
    }

    /**
     * Scans the ranged slots in index order and returns the value of the first held one, or
     * defaultValue when none is held or every slot is null. setHeldValue, by contrast, writes to
     * every held slot.
     */
    public int getHeldValue(int defaultValue) {
        for (int i2 = 0; i2 < this.rangedParams.length; i2++) {
            if (this.rangedParams[i2] != null && this.rangedParams[i2].isHeld()) {
                return this.rangedParams[i2].getValue();
            }
        }
        return defaultValue;
    }

    /**
     * True as soon as any non-null slot in the ranged, boolean, extra color, list or text group is
     * not at its default, checked in that order; null slots never count.
     */
    public boolean hasChangedSettings() {
        for (int i = 0; i < this.rangedParams.length; i++) {
            if (!(this.rangedParams[i] == null || this.rangedParams[i].isDefault)) {
                return true;
            }
        }
        for (int i2 = 0; i2 < this.boolParams.length; i2++) {
            if (!(this.boolParams[i2] == null || this.boolParams[i2].isDefault)) {
                return true;
            }
        }
        for (int i3 = 0; i3 < this.extraIntParams.length; i3++) {
            if (!(this.extraIntParams[i3] == null || this.extraIntParams[i3].isDefault)) {
                return true;
            }
        }
        for (int i4 = 0; i4 < this.listParams.length; i4++) {
            if (!(this.listParams[i4] == null || this.listParams[i4].isDefault)) {
                return true;
            }
        }
        for (int i5 = 0; i5 < this.textParams.length; i5++) {
            if (!(this.textParams[i5] == null || this.textParams[i5].isDefault)) {
                return true;
            }
        }
        // A non-empty intParams counts as changed whatever its values, so an effect whose three
        // colors are all at their defaults still returns true. A null or empty group does not
        // count.
        return this.intParams != null && this.intParams.length > 0;
    }

    /**
     * False for null and for an empty string, true for any other text, whitespace included.
     */
    public boolean hasText() {
        return this.text != null && this.text.length() > 0;
    }

    /**
     * These six methods apply the static type checks above to this instance's effectType, so they
     * change only when that field does.
     */
    public boolean isBrush() {
        return isBrushType(this.effectType);
    }

    public boolean isClipArt() {
        return isClipArtType(this.effectType);
    }

    public boolean isDrawing() {
        return isDrawingType(this.effectType);
    }

    public boolean isShape() {
        return isShapeType(this.effectType);
    }

    public boolean isSpeechBubble() {
        return isSpeechBubbleType(this.effectType);
    }

    public boolean isText() {
        return isTextType(this.effectType);
    }

    /**
     * True for exactly ten types, compared by identity; every other type, None included, gives
     * false.
     */
    public boolean isWarholPortrait() {
        return this.effectType == EffectType.Che || this.effectType == EffectType.CocaCola || this.effectType == EffectType.Coupe || this.effectType == EffectType.DollarSign || this.effectType == EffectType.Mao || this.effectType == EffectType.Marilyn || this.effectType == EffectType.Mercedes || this.effectType == EffectType.SelfPortrait1 || this.effectType == EffectType.SelfPortrait2 || this.effectType == EffectType.TenMarilyns;
    }

    /**
     * nextInt(100) yields 0 to 99, so chance(30) is true for 30 of the 100 possible values.
     * chance(0) and any negative percent are never true, and chance(100) or any larger percent is
     * always true.
     */
    public boolean chance(int percent) {
        return this.random.nextInt(100) < percent;
    }

    /**
     * Copies values into the colors by position, as many as the shorter of the two lengths: with
     * five colors and three values the first three change and the last two keep theirs. Nothing
     * happens when intParams is null; otherwise a null values array throws NullPointerException.
     */
    public void setIntParamValues(int[] values) {
        if (this.intParams != null) {
            int min = Math.min(this.intParams.length, values.length);
            for (int i = 0; i < min; i++) {
                this.intParams[i].setValue(values[i]);
            }
        }
    }

    /**
     * Writes the value to every ranged slot flagged as ranged, while getRangedValue reads only the
     * first such slot.
     */
    public void setRangedValue(int value) {
        for (int i = 0; i < this.rangedParams.length; i++) {
            if (!(this.rangedParams[i] == null || !this.rangedParams[i].isRanged())) {
                this.rangedParams[i].setValue(value);
            }
        }
    }

    /**
     * Null or empty input sets nothing and returns 0. Otherwise the string is split on commas and
     * read from field 0; the result is the index just after the last field used, 55 for the
     * default slot sizes with no intParams.
     */
    public int parse(String blueprint) {
        return (blueprint == null || blueprint.length() == 0) ? 0 : parseParts(blueprint.split(","), 0);
    }

    /**
     * Reads one effect's fields starting at index and returns the index just past them. This
     * lets several effects be read one after another from a single array. Non-numeric fields throw
     * NumberFormatException, and too few fields throw ArrayIndexOutOfBoundsException. Neither is
     * caught here.
     */
    public int parseParts(String[] parts, int index) {
        // An index at or past the end sets nothing and returns 0, not index.
        if (parts == null || index >= parts.length) {
            return 0;
        }
        // Seed and flavor come first, as serialize writes them. A non-numeric field in either
        // place, NULL_MARKER included, throws NumberFormatException.
        this.seed = Integer.parseInt(parts[index]);
        this.flavor = Integer.parseInt(parts[index + 1]);
        index += 2;
        // The index advances even for null slots and for NULL_MARKER fields. This keeps reading in
        // step with serialize, which always writes one field per slot.
        for (int slot = 0; slot < this.rangedParams.length; slot++) {
            // A null slot still consumes its field without reading it, so a string saved by an
            // effect with more slots filled stays in step with this one.
            if (!(this.rangedParams[slot] == null || parts[index].equals(NULL_MARKER))) {
                this.rangedParams[slot].setValue(Integer.parseInt(parts[index]));
            }
            index++;
        }
        for (int slot = 0; slot < this.boolParams.length; slot++) {
            if (!(this.boolParams[slot] == null || parts[index].equals(NULL_MARKER))) {
                // Boolean.parseBoolean returns true only for the text true, in any letter case, so
                // any other field text sets the slot to false.
                this.boolParams[slot].checked = Boolean.parseBoolean(parts[index]);
            }
            index++;
        }
        for (int slot = 0; slot < this.extraIntParams.length; slot++) {
            if (!(this.extraIntParams[slot] == null || parts[index].equals(NULL_MARKER))) {
                this.extraIntParams[slot].setValue(Integer.parseInt(parts[index]));
            }
            index++;
        }
        for (int slot = 0; slot < this.listParams.length; slot++) {
            if (!(this.listParams[slot] == null || parts[index].equals(NULL_MARKER))) {
                // The saved index goes back through setIndex; whether an out-of-range index is
                // accepted is left to CategoryParameter.
                this.listParams[slot].setIndex(Integer.parseInt(parts[index]));
            }
            index++;
        }
        for (int slot = 0; slot < this.textParams.length; slot++) {
            if (!(this.textParams[slot] == null || parts[index].equals(NULL_MARKER))) {
                // Undoes the comma escaping applied in serialize.
                this.textParams[slot].setText(parts[index].replace(COMMA_MARKER, ","));
            }
            index++;
        }
        // Without a color group the read stops here, leaving any later fields for the next caller
        // of parseParts.
        if (this.intParams == null) {
            return index;
        }
        // The number of colors read comes from this instance's own array, not from the string.
        // With three colors and a start index of 0, fields 55 to 57 are read and 58 is returned.
        for (int slot = 0; slot < this.intParams.length; slot++) {
            // A NULL_MARKER field leaves that color as it was, matching how the other groups treat
            // the marker.
            if (!(slot >= this.intParams.length || parts[index].equals(NULL_MARKER))) {
                this.intParams[slot].setValue(Integer.parseInt(parts[index]));
            }
            index++;
        }
        return index;
    }

    /**
     * Picks uniformly from minValue to maxValue inclusive: for 10 and 20 the bound is 11, nextInt
     * gives 0 to 10, and the slot gets 10 to 20. Equal bounds always give that bound. When
     * maxValue is below minValue the bound is zero or negative and nextInt throws
     * IllegalArgumentException. A null slot is left alone, but an index outside the array throws.
     */
    public void randomizeRangedParam(int index) {
        if (this.rangedParams[index] != null) {
            int min = this.rangedParams[index].minValue;
            this.rangedParams[index].setValue(this.random.nextInt((this.rangedParams[index].maxValue - min) + 1) + min);
        }
    }

    /**
     * Uses the caller's bounds instead of the slot's own. It does nothing unless max is strictly
     * greater than min, so equal bounds never set the value; 5 and 8 give nextInt(4) + 5, one of 5
     * to 8.
     */
    public void randomizeRangedParamInRange(int index, int min, int max) {
        if (max > min && this.rangedParams[index] != null) {
            this.rangedParams[index].setValue(this.random.nextInt((max - min) + 1) + min);
        }
    }

    /**
     * List counterpart of randomizeRangedParam, drawing from minIndex to maxIndex inclusive, with
     * the same results for equal bounds and the same exception for inverted ones.
     */
    public void randomizeListParam(int index) {
        if (this.listParams[index] != null) {
            int min = this.listParams[index].minIndex;
            this.listParams[index].setIndex(this.random.nextInt((this.listParams[index].maxIndex - min) + 1) + min);
        }
    }

    /**
     * List counterpart of randomizeRangedParamInRange; equal or inverted bounds again leave the
     * index unchanged.
     */
    public void randomizeListParamInRange(int index, int min, int max) {
        if (max > min && this.listParams[index] != null) {
            this.listParams[index].setIndex(this.random.nextInt((max - min) + 1) + min);
        }
    }

    /**
     * Runs processPixels on the bitmap's pixels and builds the result. A null return from the hook
     * gives a new bitmap holding the pixels as read, a one-element return blends the processed
     * pixels over a copy of the source at that opacity, and any other array becomes the new
     * bitmap's pixels. Any Exception on the way yields null.
     */
    public Bitmap applyEffect(Bitmap src) {
        if (src == null) {
            return null;
        }
        Bitmap destination = null;
        try {
            int width = src.getWidth();
            int height = src.getHeight();
            // One int per pixel, row by row. An OutOfMemoryError here or later is an Error, not an
            // Exception, so the catch below does not stop it.
            int[] pixels = new int[(width * height)];
            src.getPixels(pixels, 0, width, 0, 0, width, height);
            // The hook may write into pixels as well as return a result. The opacity path below
            // draws from pixels after the call, so an override that returns a percentage must
            // leave its processed pixels in this array.
            int[] filteredPixels = processPixels(pixels, width, height);
            if (filteredPixels != null) {
                // A single value is an opacity percentage for drawing the original over a copy.
                if (filteredPixels.length == 1 && pixels.length > 1) {
                    // The blend is drawn onto what BitmapUtils.copy returns, and that bitmap is
                    // what this method returns; src is only a local name for it from here on.
                    src = BitmapUtils.copy(src);
                    Bitmap outline = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    // Percentage to alpha: 50 gives 50 * 255 / 100 = 127 and 100 gives 255.
                    paint.setAlpha((filteredPixels[0] * 255) / 100);
                    // At full opacity the processed pixels cover the copy completely; at lower
                    // opacity the copy shows through in proportion.
                    new Canvas(src).drawBitmap(outline, 0.0f, 0.0f, paint);
                    // The temporary bitmap has been drawn and is used nowhere else, so its memory
                    // is released right away.
                    outline.recycle();
                    return src;
                }
                // A full result must hold at least width * height values; a shorter array makes
                // setPixels throw, and the outer catch returns null.
                destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                destination.setPixels(filteredPixels, 0, width, 0, 0, width, height);
            } else {
                // A null result leaves the pixels as read, so the caller gets a new ARGB_8888
                // bitmap with the same content as the source.
                destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                // A failure here is ignored, and the new bitmap is returned without the pixels
                // copied into it.
                try {
                    destination.setPixels(pixels, 0, width, 0, 0, width, height);
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            // Failures from getPixels, processPixels and createBitmap all end here, and the caller
            // cannot tell them apart from a null source.
            return null;
        }
        return destination;
    }

    /**
     * Writes the value to every held ranged slot, while getHeldValue reads only the first one.
     */
    public void setHeldValue(int value) {
        for (int i = 0; i < this.rangedParams.length; i++) {
            if (this.rangedParams[i] != null && this.rangedParams[i].isHeld()) {
                this.rangedParams[i].setValue(value);
            }
        }
    }

    /**
     * Same contract as applyEffect, but the source first goes through
     * Mary_MainActivity.mirrorBitmap. A full result array also goes through it afterwards, while
     * the opacity path and the null path do not.
     */
    public Bitmap applyConvertedFilter(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        Bitmap destination = null;
        try {
            // Every step below works on the result of mirrorBitmap, so width, height and the
            // pixels handed to processPixels come from it and not from bitmap.
            Bitmap mirrored = Mary_MainActivity.mirrorBitmap(bitmap);
            int width = mirrored.getWidth();
            int height = mirrored.getHeight();
            int[] pixels = new int[(width * height)];
            mirrored.getPixels(pixels, 0, width, 0, 0, width, height);
            int[] filteredPixels = processPixels(pixels, width, height);
            if (filteredPixels != null) {
                if (filteredPixels.length == 1 && pixels.length > 1) {
                    // The blend is drawn onto a copy of the mirrored bitmap, and no second
                    // mirrorBitmap call follows on this path.
                    Bitmap result = BitmapUtils.copy(mirrored);
                    Bitmap overlay = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
                    Paint paint = new Paint();
                    paint.setAlpha((filteredPixels[0] * 255) / 100);
                    new Canvas(result).drawBitmap(overlay, 0.0f, 0.0f, paint);
                    overlay.recycle();
                    return result;
                }
                destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                destination.setPixels(filteredPixels, 0, width, 0, 0, width, height);
                // Only a full result array gets this second mirrorBitmap call before being
                // returned.
                destination = Mary_MainActivity.mirrorBitmap(destination);
            } else {
                // Unchanged pixels come back as read from the mirrored bitmap, with no second
                // call.
                destination = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                try {
                    destination.setPixels(pixels, 0, width, 0, 0, width, height);
                } catch (Exception e) {
                }
            }
        } catch (Exception e2) {
            return null;
        }
        return destination;
    }

    // Bilinear interpolation of the pixel at (x, y); outside the image the default color is returned.
    public int bilinearSample(int[] pixels, int width, int height, float x, float y, int defaultColor) {
        float fracY = 0.0F;
        // Accepts x in [0, width) and y in [0, height). A coordinate equal to the width or height,
        // or any negative one, returns defaultColor.
        if (!(x < 0.0F) && !(y < 0.0F) && !(x >= width) && !(y >= height)) {
            int x0 = (int) x;
            int y0 = (int) y;
            int x1;
            // On the last column the right neighbour is the pixel itself, so no read goes past the
            // end of the row; the next line does the same for the last row.
            if (x0 == width - 1) {
                x1 = x0;
            } else {
                x1 = x0 + 1;
            }
            int y1 = y0 == height - 1 ? y0 : y0 + 1;
            // Fractional offsets: for x = 2.25, x0 is 2, fracX is 0.25, and the left pixels weigh
            // 0.75.
            float fracX = x - x0;
            if (fracX < 0.0F) {
                fracX = 0.0F;
            }
            float invX = 1.0F - fracX;
            float deltaY = y - y0;
            if (!(deltaY < 0.0F)) {
                fracY = deltaY;
            }
            float invY = 1.0F - fracY;
            // Row offsets into the packed array, which holds width ints per row.
            int row0 = y0 * width;
            int topLeft = pixels[row0 + x0];
            int topRight = pixels[row0 + x1];
            int row1 = y1 * width;
            int bottomLeft = pixels[x0 + row1];
            int bottomRight = pixels[row1 + x1];
            // Each channel is blended on its own: the top pair mixed by fracX, the bottom pair
            // likewise, then the two rows mixed by fracY. For blue 0 on the left and 200 on the
            // right, fracX 0.25 and fracY 0, blue comes out as 200 * 0.25 = 50. Alpha, red and
            // green are shifted back into place, masked to their byte and joined with OR.
            return (int) (((bottomRight & 0xff) * fracX + (bottomLeft & 0xff) * invX) * fracY + ((topRight & 0xff) * fracX + (topLeft & 0xff) * invX) * invY)
                    & 0xff | (~0xffffff & (int) (((topLeft >> 24 & 0xff) * invX + (topRight >> 24 & 0xff) * fracX) * invY
                    + ((bottomLeft >> 24 & 0xff) * invX + (bottomRight >> 24 & 0xff) * fracX) * fracY) << 24 | 0xff0000 & (int) (((topLeft >> 16
                    & 0xff) * invX + (topRight >> 16 & 0xff) * fracX) * invY
                    + ((bottomLeft >> 16 & 0xff) * invX + (bottomRight >> 16 & 0xff) * fracX) * fracY) << 16 | 0xff00 & (int) (((topLeft >> 8 & 0xff)
                    * invX + (topRight >> 8 & 0xff) * fracX) * invY + ((bottomLeft >> 8 & 0xff) * invX + (bottomRight >> 8 & 0xff) * fracX) * fracY) << 8);
        }
        return defaultColor;
    }

    /**
     * Gives every filled slot a random value: ranged slots that are not held get a uniform value
     * within their bounds, boolean slots a coin flip, extra color slots a random color, list slots
     * a random index, and the color group random colors unless locked is set.
     */
    public void randomizeAll(boolean option) {
        for (int i = 0; i < this.rangedParams.length; i++) {
            // Held ranged slots keep their value, so a held setting survives the shuffle while the
            // rest change.
            if (this.rangedParams[i] != null && !this.rangedParams[i].isHeld()) {
                randomizeRangedParam(i);
            }
        }
        for (int i = 0; i < this.boolParams.length; i++) {
            if (this.boolParams[i] != null) {
                this.boolParams[i].checked = this.random.nextBoolean();
            }
        }
        for (int i = 0; i < this.extraIntParams.length; i++) {
            if (this.extraIntParams[i] != null) {
                this.extraIntParams[i].setValue(ColorUtils.randomColor(this.random));
            }
        }
        for (int i = 0; i < this.listParams.length; i++) {
            if (this.listParams[i] != null) {
                randomizeListParam(i);
            }
        }
        // locked protects only the color group; every other group is randomized regardless of it.
        if (this.intParams != null && !this.locked) {
            for (ColorParam param : this.intParams) {
                param.setValue(ColorUtils.randomColor(this.random));
            }
        }
    }

    /**
     * Labels of effectTypes in list order, through getDisplayName, so entry i names the type
     * createEffectAt(i) builds. With the 84-entry default list and true, the result has 85 names
     * with Transparent at index 84; that last index has no type, and createEffectAt returns null
     * for it.
     */
    public String[] getEffectNames(boolean withTransparent) {
        int count = this.effectTypes.length + (withTransparent ? 1 : 0);
        String[] names = new String[count];
        for (int i = 0; i < this.effectTypes.length; i++) {
            names[i] = getDisplayName(this.effectTypes[i]);
        }
        if (withTransparent) {
            // count is one past the last element here, so it is stepped back before the extra name
            // is stored.
            count--;
            names[count] = "Transparent";
        }
        return names;
    }

    /**
     * Copies the source's alpha into the target wherever the source pixel is not fully opaque,
     * keeping the target's color bits. It does nothing when the source reports no alpha or the
     * sizes differ, and any exception, such as setPixels on an immutable target, is swallowed and
     * leaves the target as it was.
     */
    public void copyAlpha(Bitmap source, Bitmap target) {
        try {
            if (source.hasAlpha()) {
                int width = source.getWidth();
                int height = source.getHeight();
                if (width == target.getWidth() && height == target.getHeight()) {
                    int[] pixels = new int[(width * height)];
                    target.getPixels(pixels, 0, width, 0, 0, width, height);
                    for (int y = 0; y < height; y++) {
                        for (int x = 0; x < width; x++) {
                            // Keeps the alpha byte in its top position, so the value can be merged
                            // with the target's color bits in a single OR.
                            int alpha = ~0xffffff & source.getPixel(x, y);
                            // Fully opaque source pixels leave the target's own alpha alone. For
                            // example, source alpha 0x80 turns a target pixel 0xFF336699 into
                            // 0x80336699.
                            if (alpha >>> 24 < 255) {
                                int index = y * width + x;
                                pixels[index] = alpha | 0xffffff & pixels[index];
                            }
                        }
                    }
                    target.setPixels(pixels, 0, width, 0, 0, width, height);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Element-by-element copy of the same length; a null array gives null and an empty one gives a
     * new empty array.
     */
    public int[] copyArray(int[] array) {
        if (array == null) {
            return null;
        }
        int[] copy = new int[array.length];
        for (int i = 0; i < array.length; i++) {
            copy[i] = array[i];
        }
        return copy;
    }

    /**
     * Builds a fresh effect for the list index and applies it; the result is null when the index
     * is out of range, the type cannot be built or the bitmap is null. The effect is created
     * before the bitmap check, so a null bitmap still costs one construction.
     */
    public Bitmap applyEffectAt(int index, Bitmap bitmap) {
        BaseEffect filter = createEffectAt(index);
        if (filter == null || bitmap == null) {
            return null;
        }
        if (filter.effectType == EffectType.GaussianBlur) {
            // The blur's first ranged setting scales with image size: (width + height) / 40 with a
            // floor of 5. An 800 by 600 image gives 1400 / 40 = 35, while 100 by 100 gives exactly
            // 5 and anything smaller is raised to 5.
            filter.rangedParams[0].setValue(Math.max(5, (bitmap.getWidth() + bitmap.getHeight()) / 40));
        }
        return filter.applyEffect(bitmap);
    }

    /**
     * Out-of-range indices give null. Otherwise the type is built with no context, variant 0 and
     * no bitmap, so every call returns a new instance.
     */
    public BaseEffect createEffectAt(int index) {
        if (index < 0 || index >= this.effectTypes.length) {
            return null;
        }
        return createEffectWithoutContext(this.effectTypes[index], 0, null);
    }

    /**
     * Out-of-range indices give None rather than throwing, which callers can compare against
     * without a bounds check.
     */
    public EffectType getEffectTypeAt(int index) {
        return (index < 0 || index >= this.effectTypes.length) ? EffectType.None : this.effectTypes[index];
    }

    /**
     * Returns the current color values, all of them when maxCount is 0 or negative, otherwise at
     * most maxCount. With five colors, maxCount 3 gives the first three and maxCount 0 gives all
     * five. Null when there is no color group.
     */
    public int[] getIntParamValues(int maxCount) {
        if (this.intParams == null) {
            return null;
        }
        int length = this.intParams.length;
        if (maxCount > 0) {
            length = Math.min(length, maxCount);
        }
        int[] values = new int[length];
        for (int i = 0; i < length; i++) {
            values[i] = this.intParams[i].getValue();
        }
        return values;
    }

    /**
     * Value of the first ranged slot flagged as ranged, in index order, or defaultValue when there
     * is none.
     */
    public int getRangedValue(int defaultValue) {
        for (int i = 0; i < this.rangedParams.length; i++) {
            if (!(this.rangedParams[i] == null || !this.rangedParams[i].isRanged())) {
                return this.rangedParams[i].getValue();
            }
        }
        return defaultValue;
    }

    /**
     * Index of the first match, found by identity. A type not in the list also gives 0, the same
     * as FourColorGradient in the default list, so a caller cannot tell a miss from the first
     * entry.
     */
    public int indexOfEffect(EffectType effectType) {
        for (int i = 0; i < this.effectTypes.length; i++) {
            if (this.effectTypes[i] == effectType) {
                return i;
            }
        }
        return 0;
    }

    /**
     * Unpacks every pixel into result[x][y], x index first, holding alpha, red, green and blue at
     * positions 0 to 3. A pixel 0x80FF4020 becomes 128, 255, 64 and 32. Any Exception, including
     * one from a null bitmap, yields null.
     */
    public int[][][] toChannelArray(Bitmap bitmap) {
        try {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            // Array.newInstance with the three sizes creates the whole width by height by 4 array
            // in one call.
            int[][][] result = (int[][][]) Array.newInstance(Integer.TYPE, new int[]{width, height, 4});
            int[] pixels = new int[(width * height)];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int pixel = pixels[(y * width) + x];
                    result[x][y][0] = (pixel >> 24) & 255;
                    result[x][y][1] = (pixel >> 16) & 255;
                    result[x][y][2] = (pixel >> 8) & 255;
                    result[x][y][3] = pixel & 255;
                }
            }
            return result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Hook that returns 0 in the base class.
     */
    public int getDefaultValue() {
        return 0;
    }

    /**
     * The base versions of setParams, onRelease and setCategory do nothing, so a subclass that
     * does not override them ignores these calls.
     */
    public void setParams(int first, int second) {
    }

    public void onRelease(int value) {
    }

    public void setCategory(int value) {
    }

    /**
     * The default returns null, which makes applyEffect pass the pixels through unchanged.
     * Subclasses override this to return new pixels or a one-element opacity percentage.
     */
    public int[] processPixels(int[] pixels, int width, int height) {
        // Overrides return either width * height ARGB values in row order, or a one-element array
        // holding a percentage from 0 to 100 after writing their processed pixels into the pixels
        // array, which applyEffect then draws over the source.
        return null;
    }

    public int getCount() {
        // Returns 0 in the base class.
        return 0;
    }
}
