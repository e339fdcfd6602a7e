/*
 * Generated Android styleable data for the fragment library: attribute id arrays, plus index
 * constants that point into them.
 */
package androidx.fragment;

public abstract class R$styleable {
    /**
     * Each index constant is a position in its matching array. For example, Fragment_android_tag =
     * 2 selects the third entry of Fragment, and FragmentContainerView_android_tag = 1 selects the
     * second entry of FragmentContainerView.
     */
    public static int FragmentContainerView_android_name = 0;
    public static int FragmentContainerView_android_tag = 1;
    public static int Fragment_android_id = 1;
    public static int Fragment_android_name = 0;
    public static int Fragment_android_tag = 2;
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968627, 2130968905};
    public static int[] FontFamily = {2130968858, 2130968859, 2130968860, 2130968861, 2130968862, 2130968863, 2130968864};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130968856, 2130968865, 2130968866, 2130968867, 2130969263};
    public static int[] Fragment = {16842755, 16842960, 16842961};
    public static int[] FragmentContainerView = {16842755, 16842961};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
}
