/*
 * Maps field names to resource ids. layoutA is a literal; every other field is copied from R when
 * the class is first initialised. Many fields name a different resource than the R reference they
 * read, so the right-hand R name decides what each field points to.
 */
package app.res;

@SuppressWarnings("unused")
public abstract class LayoutIds {
    public static int layoutA = 2130903044;

    // Named ids, taken from R.
    public static int add_card = R.layout.edit_job_fragment;
    public static int add_card_shimmer = R.layout.add_card_shimmer;
    /**
     * Although it sits in LayoutIds, this reads R.array, so it holds an array resource id, not a
     * layout.
     */
    public static int avatarColors = R.array.avatar_colors;
    public static int base_item_info = R.layout.normal_user_view;
    public static int baseList = R.layout.draft_job_detail_fragment;
    public static int criteriaPopup = R.layout.criteria_popup;
    public static int custom_view_expandable_parent_layout = R.layout.custom_view_expandable_parent_layout;
    public static int custom_view_layout = R.layout.custom_view_item;
    public static int filter_search = R.layout.filter_search;
    public static int fragment_users = R.layout.user_list_fragment;
    public static int fragmentLanguage = R.layout.language_fragment;
    public static int fragmentManageUsers = R.layout.manage_layout_users_fragment;
    public static int fragmentPortalList = R.layout.portal_list_fragment;
    public static int groupByFragment = R.layout.group_by_list_fragment;
    public static int icon_text = R.layout.lookup_value_selected;
    public static int item_pair = R.layout.item_pair;
    public static int item_placeholder = R.layout.item_placeholder;
    public static int item_profile_name = R.layout.item_profile_name;
    public static int layout_load_more_footer = R.layout.layout_load_more_footer;
    public static int layoutBottomSheetList = R.layout.layout_bottom_sheet_list;
    public static int list_shimmer_view = R.layout.list_shimmer_view;
    public static int loadingItem = R.layout.loading_item;
    public static int notificationHeaderItem = R.layout.notification_header_item;
    public static int notificationItem = R.layout.notification_item;
    public static int progress_bar = R.layout.progress_bar;
    public static int recycler_toolbar = R.layout.simple_drop_down_fragment;
    public static int reports_activity = R.layout.custom_view_list_fragment;
    public static int reports_list_shimmer = R.layout.reports_list_shimmer;
    public static int search_view = R.layout.search_view;
    public static int SERVICE_SEARCH_LAYOUT = R.layout.add_service_list_fragment;
    public static int SERVICES_LAYOUT = R.layout.service_list_fragment;
    public static int sortOptionsDialog = R.layout.sort_options_dialog;
    public static int user_item = R.layout.manage_user_endity;
    /**
     * Holds the same id as icon_text, because both read R.layout.lookup_value_selected.
     */
    public static int valueChip = R.layout.lookup_value_selected;
    public static int valuePickerSheet = R.layout.multi_select_options_fragment;
}
