package uz.shift.colorpicker;

public final class R {
    public static final class attr {
        public static final int colors=0x7f04009a;
        public static final int orientation=0x7f0401c6;
        public static final int selectedColorIndex=0x7f04020c;
    }
    public static final class id {
        public static final int horizontal=0x7f0900ae;
        public static final int vertical=0x7f0901cb;
    }
    public static final class styleable {
        public static final int[] LineColorPicker={ 0x7f04009a, 0x7f0401c6, 0x7f04020c };
        public static final int LineColorPicker_colors=0;
        public static final int LineColorPicker_orientation=1;
        public static final int LineColorPicker_selectedColorIndex=2;
    }
}
