/*
 * Generated Android resource ids for the view tags that the fragment library uses.
 */
package androidx.fragment;

public abstract class R$id {
    public static int fragment_container_view_tag = 2131362070;
    public static int special_effects_controller_view_tag = 2131362455;
    public static int visible_removing_fragment_view_tag = 2131362549;
}
