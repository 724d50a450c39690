/*
 * Holds layout ids as public static int fields. The upper blocks are plain numbers written into
 * the source. The lower list copies its values from R.layout fields. Nothing here computes or
 * checks a value; callers just read a field by name.
 */
package app.res;

/**
 * The class is abstract and has only static members, so it cannot be instantiated directly; every
 * use reads ResourceIdsA.field.
 */
public abstract class ResourceIdsA {

    /**
     * None of these fields is final, so any code can reassign one at run time, and later readers
     * see the new value. They are also not constant expressions, so they cannot be used as switch
     * case labels or in annotation values.
     */
    public static int id_7f0d004d = 2131558477;
    public static int id_7f0d00b0 = 2131558576;
    public static int id_7f0d013f = 2131558719;

    public static int id_7f0d004e = 2131558478;
    public static int id_7f0d00b2 = 2131558578;
    public static int id_7f0d0140 = 2131558720;

    public static int id_7f0d004f = 2131558479;
    public static int id_7f0d00b3 = 2131558579;
    public static int id_7f0d0143 = 2131558723;

    public static int id_7f0d0053 = 2131558483;
    public static int id_7f0d00b4 = 2131558580;
    public static int id_7f0d0144 = 2131558724;

    public static int id_7f0d0054 = 2131558484;
    public static int id_7f0d00b5 = 2131558581;
    public static int id_7f0d0149 = 2131558729;

    public static int id_7f0d0055 = 2131558485;
    public static int id_7f0d00b7 = 2131558583;
    public static int id_7f0d014b = 2131558731;

    public static int id_7f0d0056 = 2131558486;
    public static int id_7f0d00b8 = 2131558584;
    public static int id_7f0d014c = 2131558732;

    public static int id_7f0d0057 = 2131558487;
    public static int id_7f0d00b9 = 2131558585;
    public static int id_7f0d014d = 2131558733;

    public static int id_7f0d0058 = 2131558488;
    public static int id_7f0d00bb = 2131558587;
    public static int id_7f0d014e = 2131558734;

    public static int id_7f0d005b = 2131558491;
    public static int id_7f0d00bc = 2131558588;
    public static int id_7f0d0150 = 2131558736;

    public static int id_7f0d005c = 2131558492;
    public static int id_7f0d00bd = 2131558589;
    public static int id_7f0d0151 = 2131558737;

    public static int id_7f0d006c = 2131558508;
    public static int id_7f0d00be = 2131558590;
    public static int id_7f0d0152 = 2131558738;

    public static int id_7f0d006d = 2131558509;
    public static int id_7f0d00c1 = 2131558593;
    public static int id_7f0d0156 = 2131558742;

    public static int id_7f0d006e = 2131558510;
    public static int id_7f0d00c2 = 2131558594;
    public static int id_7f0d0157 = 2131558743;

    public static int id_7f0d006f = 2131558511;
    public static int id_7f0d00c3 = 2131558595;
    public static int id_7f0d0158 = 2131558744;

    public static int id_7f0d0070 = 2131558512;
    public static int id_7f0d00c4 = 2131558596;
    public static int id_7f0d0159 = 2131558745;

    public static int id_7f0d0071 = 2131558513;
    public static int id_7f0d00c9 = 2131558601;
    public static int id_7f0d015b = 2131558747;

    public static int id_7f0d0072 = 2131558514;
    public static int id_7f0d00ca = 2131558602;
    public static int id_7f0d015c = 2131558748;

    public static int id_7f0d0075 = 2131558517;
    public static int id_7f0d00cb = 2131558603;
    public static int id_7f0d015d = 2131558749;

    public static int id_7f0d0076 = 2131558518;
    public static int id_7f0d00cd = 2131558605;
    public static int id_7f0d016f = 2131558767;

    public static int id_7f0d007a = 2131558522;
    public static int id_7f0d00dc = 2131558620;
    public static int id_7f0d0170 = 2131558768;

    public static int id_7f0d007d = 2131558525;
    public static int id_7f0d00fb = 2131558651;
    public static int id_7f0d0171 = 2131558769;

    public static int id_7f0d007e = 2131558526;
    public static int id_7f0d00fc = 2131558652;
    public static int id_7f0d0172 = 2131558770;

    public static int id_7f0d007f = 2131558527;
    public static int id_7f0d00fd = 2131558653;
    public static int id_7f0d0173 = 2131558771;

    public static int id_7f0d0080 = 2131558528;
    public static int id_7f0d00fe = 2131558654;
    public static int id_7f0d0174 = 2131558772;

    public static int id_7f0d0081 = 2131558529;
    public static int id_7f0d00ff = 2131558655;
    public static int id_7f0d0175 = 2131558773;

    /**
     * The listing is not in ascending order. This block starts at 2131558429, which is below the
     * first block's 2131558477. Code that needs these values sorted, or searched by binary search,
     * must sort them first.
     */
    public static int id_7f0d001d = 2131558429;
    public static int id_7f0d0082 = 2131558530;
    public static int id_7f0d0100 = 2131558656;
    public static int id_7f0d0176 = 2131558774;

    public static int id_7f0d001e = 2131558430;
    public static int id_7f0d0084 = 2131558532;
    public static int id_7f0d0103 = 2131558659;
    public static int id_7f0d0178 = 2131558776;

    public static int id_7f0d0021 = 2131558433;
    public static int id_7f0d0085 = 2131558533;
    public static int id_7f0d0105 = 2131558661;
    public static int id_7f0d0179 = 2131558777;

    public static int id_7f0d0022 = 2131558434;
    public static int id_7f0d0086 = 2131558534;
    public static int id_7f0d0106 = 2131558662;
    public static int id_7f0d017a = 2131558778;

    public static int id_7f0d0026 = 2131558438;
    public static int id_7f0d0088 = 2131558536;
    public static int id_7f0d0114 = 2131558676;
    public static int id_7f0d017b = 2131558779;

    public static int id_7f0d0027 = 2131558439;
    public static int id_7f0d0089 = 2131558537;
    public static int id_7f0d0115 = 2131558677;
    public static int id_7f0d017c = 2131558780;

    public static int id_7f0d0029 = 2131558441;
    public static int id_7f0d0090 = 2131558544;
    public static int id_7f0d0116 = 2131558678;
    public static int id_7f0d017e = 2131558782;

    public static int id_7f0d002a = 2131558442;
    public static int id_7f0d0091 = 2131558545;
    public static int id_7f0d0117 = 2131558679;
    public static int id_7f0d0180 = 2131558784;

    public static int id_7f0d002b = 2131558443;
    public static int id_7f0d0094 = 2131558548;
    public static int id_7f0d0118 = 2131558680;

    public static int id_7f0d002c = 2131558444;
    public static int id_7f0d0095 = 2131558549;
    public static int id_7f0d0119 = 2131558681;

    public static int id_7f0d002d = 2131558445;
    public static int id_7f0d0096 = 2131558550;
    public static int id_7f0d011d = 2131558685;

    public static int id_7f0d002e = 2131558446;
    public static int id_7f0d009a = 2131558554;
    public static int id_7f0d011e = 2131558686;

    public static int id_7f0d002f = 2131558447;
    public static int id_7f0d009b = 2131558555;
    public static int id_7f0d011f = 2131558687;

    public static int id_7f0d0030 = 2131558448;
    public static int id_7f0d009c = 2131558556;
    public static int id_7f0d0120 = 2131558688;

    public static int id_7f0d0031 = 2131558449;
    public static int id_7f0d009d = 2131558557;
    public static int id_7f0d0121 = 2131558689;

    public static int id_7f0d0034 = 2131558452;
    public static int id_7f0d00a2 = 2131558562;
    public static int id_7f0d0122 = 2131558690;

    public static int id_7f0d0035 = 2131558453;
    public static int id_7f0d00a3 = 2131558563;
    public static int id_7f0d0133 = 2131558707;

    public static int id_7f0d0036 = 2131558454;
    public static int id_7f0d00a4 = 2131558564;
    public static int id_7f0d0134 = 2131558708;

    public static int id_7f0d0039 = 2131558457;
    public static int id_7f0d00a5 = 2131558565;
    public static int id_7f0d0135 = 2131558709;

    public static int id_7f0d003a = 2131558458;
    public static int id_7f0d00a8 = 2131558568;
    public static int id_7f0d0136 = 2131558710;

    public static int id_7f0d003c = 2131558460;
    public static int id_7f0d00a9 = 2131558569;
    public static int id_7f0d0139 = 2131558713;

    public static int id_7f0d0040 = 2131558464;
    public static int id_7f0d00aa = 2131558570;
    public static int id_7f0d013a = 2131558714;

    public static int id_7f0d0044 = 2131558468;
    public static int id_7f0d00ab = 2131558571;
    public static int id_7f0d013b = 2131558715;

    public static int id_7f0d0045 = 2131558469;
    public static int id_7f0d00ac = 2131558572;
    public static int id_7f0d013c = 2131558716;

    public static int id_7f0d0046 = 2131558470;
    public static int id_7f0d00ae = 2131558574;
    public static int id_7f0d013d = 2131558717;

    public static int id_7f0d004c = 2131558476;
    public static int id_7f0d00af = 2131558575;
    public static int id_7f0d013e = 2131558718;

    // Named ids, taken from R.
    public static int activity_add_log_hours = R.layout.activity_add_log_hours;
    /**
     * Each field in this list gets its value from an R.layout field once, when ResourceIdsA is
     * first initialized, with initializers run in textual order. Assigning to one of these fields
     * afterwards does not change the R field or any other field here.
     */
    public static int activity_add_portal = R.layout.portal_add_activity;
    public static int add_card_shimmer = R.layout.add_card_shimmer;
    public static int attachmentItem = R.layout.attachment_item_view;
    public static int audioAttachmentItem = R.layout.audio_attachment_item;
    public static int bottom_sheet_values = R.layout.value_chooser_fragment;
    public static int D0 = R.layout.job_list_fragment;
    public static int dialogDatePicker = R.layout.dialog_date_picker;
    public static int dialogDateTimePicker = R.layout.dialog_date_time_picker;
    public static int extensionDetail = R.layout.draft_job_list_item;
    public static int extensionItemLayout = R.layout.job_detail_extension_item;
    public static int fieldItem = R.layout.field_item;
    public static int filterFieldLayout = R.layout.filter_parent_item_view;
    public static int form_field_icon_value = R.layout.form_field_icon_value;
    public static int form_field_lookup_value = R.layout.form_field_lookup_value;
    public static int form_field_phone_value = R.layout.form_field_phone_value;
    public static int form_field_row = R.layout.form_field_row;
    public static int form_field_value_text = R.layout.form_field_value_text;
    public static int formcontent_line_item = R.layout.formcontent_line_item;
    public static int fragment_list = R.layout.add_sub_form_row;
    public static int fragment_settings = R.layout.settings_fragment;
    public static int headerLayout = R.layout.header_layout;
    public static int iconTextRow = R.layout.teams_popup_item;
    public static int imageTextCell = R.layout.image_text_cell;
    public static int item_child = R.layout.item_child;
    public static int item_empty = R.layout.option_list_shimmer_loading;
    /**
     * item_job_card and jobCardItem further down both copy R.layout.job_list_item. They are
     * separate fields, so reassigning one leaves the other at the original value.
     */
    public static int item_job_card = R.layout.job_list_item;
    public static int item_loading = R.layout.item_loading;
    public static int item_radio_value = R.layout.item_radio_value;
    public static int item_related_jobs = R.layout.related_jobs_layout;
    public static int item_user = R.layout.item_user;
    public static int item_value = R.layout.item_value;
    public static int itemDateTimeTab = R.layout.item_date_time_tab;
    /**
     * Same layout entry as item_job_card above.
     */
    public static int jobCardItem = R.layout.job_list_item;
    public static int jobFieldItem = R.layout.job_field_item;
    public static int jobItemWide = R.layout.my_request_job_item;
    public static int jobListFragment = R.layout.my_request_job_list_fragment;
    public static int l1 = R.layout.l1;
    public static int list_shimmer_view = R.layout.list_shimmer_view;
    public static int loadingItem = R.layout.loading_item;
    public static int loadMoreItem = R.layout.load_more_item;
    public static int m0 = R.layout.m0;
    public static int panel_base = R.layout.language_item;
    public static int privacyOnboardingLayout = R.layout.privacy_onboarding_layout;
    public static int profile = R.layout.accounts_fragment;
    public static int progress_bar = R.layout.progress_bar;
    public static int reports_list_shimmer = R.layout.reports_list_shimmer;
    public static int search_view = R.layout.search_view;
    public static int selectedValueChip = R.layout.lookup_value_selected;
    public static int sub_line_item2 = R.layout.sub_line_item2;
    public static int subFormItem = R.layout.sub_form_item;
    public static int taskListHeader = R.layout.sticky_header;
    public static int toastLayout = R.layout.toast_layout;

    /**
     * This block follows the same rule as the list above: each value is copied from its R.layout
     * field when the class is initialized.
     */
    public static int job_detail_extensions = R.layout.job_detail_extensions;
    public static int job_detail_fields_view = R.layout.job_detail_fields_view;
    public static int job_detail_related_view = R.layout.job_detail_related_view;
    public static int userListShimmering = R.layout.user_list_shimmering;
}
