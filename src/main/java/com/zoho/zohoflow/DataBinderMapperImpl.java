/*
 * Turns Android layout resource ids into data-binding objects for the 128 layouts listed here, and
 * names three other mappers as dependencies. A layout id is first mapped to a dense index from 1
 * to 128 through layoutIndexes. getDataBinder then picks one of three factory methods by (index -
 * 1) / 50, and each factory checks the root view's tag string before building the binding class
 * paired with that index. getLayoutId goes the other way, from a tag string back to a layout id,
 * through a map built on first use; convertBrIdToString turns a BR variable id into its name. All
 * tables are static and filled once, so a layout's index, its switch case and its tag string must
 * stay in step across the static blocks and the three factories.
 */
package com.zoho.zohoflow;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.BR;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import res.LayoutIds;

import app.databinding.ExtensionDetailBindingImpl;
import app.databinding.SearchFieldBindingImpl;
import app.databinding.JobDetailBindingImpl;
import app.databinding.LottieStateBinding;
import app.databinding.NestedScrollBinding;
import app.databinding.CardViewBinding;
import app.databinding.SingleLayoutBinding;
import app.databinding.UsersListBinding;
import app.databinding.ProfileDetailBinding;
import app.databinding.MediaPreviewBinding2;
import app.databinding.RecyclerListBinding;
import app.databinding.CommentInputBinding;
import app.databinding.JobDetailBinding3;
import app.databinding.ItemIconBinding;
import app.databinding.BottomSheetBinding;
import app.databinding.ProgressBinding2;
import app.databinding.FormDetailBinding2;
import app.databinding.SimpleTextBinding;
import app.databinding.AttachmentPreviewBinding;
import app.databinding.JobDetailBindingImpl2;
import app.databinding.TextOnlyBindingImpl;
import app.databinding.RootLayoutBindingImpl;
import app.databinding.JobDetailBinding5;
import app.databinding.ScrollSummaryBindingImpl;
import app.databinding.SingleTextBindingImpl;
import app.databinding.LottieStatusBindingImpl;
import app.databinding.RecyclerToolbarBindingImpl;
import app.databinding.LinearBindingImpl;
import app.databinding.HomeBindingImpl;
import app.databinding.ListBindingImpl;
import app.databinding.AddCardBindingImpl;
import app.databinding.ReportsBindingImpl;
import app.databinding.JobDetailBinding7;
import app.databinding.UserListBinding;
import app.databinding.BottomSheetBinding2;
import app.databinding.TableViewBinding;
import app.databinding.OptionsSheetBinding;
import app.databinding.DetailsSheetBinding;
import app.databinding.ShimmerListBinding;
import app.databinding.HeaderItemBinding;
import app.databinding.MainFormBinding;
import app.databinding.SummaryBinding;
import app.databinding.PagerBinding2;
import app.databinding.FontOptionBinding;
import app.databinding.ShimmerBinding3;
import app.databinding.WebPageBindingImpl;
import app.databinding.TitleBindingImpl;
import app.databinding.SheetListBindingImpl;
import app.databinding.FormScrollBindingImpl;
import app.databinding.CardItemBindingImpl;
import app.databinding.WebPreviewBindingImpl;
import app.databinding.RecyclerListBindingImpl;
import app.databinding.ScrollContentBindingImpl;
import app.databinding.ProfileHeaderBindingImpl;
import app.databinding.BottomSheetBindingImpl;
import app.databinding.TextItemBindingImpl;
import app.databinding.SheetListBinding2;
import app.databinding.SimpleTextBinding2;
import app.databinding.DetailHeaderBinding;
import app.databinding.MediumTitleBinding;
import app.databinding.EditFormBinding;
import app.databinding.DetailsBinding;
import app.databinding.FlowListScreenBinding;
import app.databinding.DetailSheetBinding;
import app.databinding.CardHeaderBinding;
import app.databinding.LinearContainerBinding4;
import app.databinding.HorizontalListBinding;
import app.databinding.ToolbarListBinding2;
import app.databinding.SearchProgressBinding;
import app.databinding.StatusItemBinding;
import app.databinding.ShimmerListBinding3;
import app.databinding.SheetToolbarBinding;
import app.databinding.NotificationItemBinding;
import app.databinding.SearchResultsBinding;
import app.databinding.EmptyStateBinding;
import app.databinding.BottomSheetFormBinding;
import app.databinding.ToolbarSheetBinding;
import app.databinding.SheetListBinding3;
import app.databinding.ReportsProgressLayoutBindingImpl;
import app.databinding.ReportsActivityBindingImpl;
import app.databinding.UserItemBindingImpl;
import app.databinding.DashboardBindingImpl;
import app.databinding.ToolbarListBindingImpl;
import app.databinding.ImageTextItemBindingImpl2;
import app.databinding.SearchToolbarBindingImpl;
import app.databinding.InputHintBinding;
import app.databinding.ConstraintItemBinding;
import app.databinding.ProgressLabelBinding;
import app.databinding.LinearItemBinding;
import app.databinding.SheetBinding;
import app.databinding.CardTextBinding;
import app.databinding.FormBinding3;
import app.databinding.PanelBinding;
import app.databinding.ItemBinding;
import app.databinding.RecentJobsBinding;
import app.databinding.AddCardBinding2;
import app.databinding.ToolbarBinding2;
import app.databinding.ProfileHeaderBinding2;
import app.databinding.EmptyStateBinding2;
import app.databinding.FilterSearchListBinding;
import app.databinding.ProgressRecyclerBinding;
import app.databinding.ItemMediumCardBinding;
import app.databinding.FragmentJobListBinding;
import app.databinding.ItemAttachmentBinding;
import app.databinding.ItemJobInfoBinding;
import app.databinding.FragmentBottomSheetBinding;
import app.databinding.FragmentAssigneeBinding;
import app.databinding.AddCardListBinding;
import app.databinding.ItemInfoBinding;
import app.databinding.JobTimingBinding;
import app.databinding.EmptyLayoutBinding;
import app.databinding.ItemHeaderBinding2;
import app.databinding.BottomSheetBinding5;
import app.databinding.JobListFragmentBinding2;
import app.databinding.ScreenDetailBinding;
import app.databinding.ListItemBinding;
import app.databinding.BottomSheetListBindingImpl;
import app.databinding.FilterPickBindingImpl;
import app.databinding.ImageTextBindingImpl;
import bindings.AutoTransitionButtonBindingImpl;
import app.databinding.UsersBindingImpl;
import app.databinding.MediumLabelBinding;
import app.databinding.SettingsBinding2;
import app.databinding.ServiceListBinding;
import app.databinding.ThumbnailRowBinding;
import app.databinding.FileSizeCardBinding;
import app.databinding.SearchBarBindingImpl;
import app.databinding.ImageTextCellBindingImpl;

/**
 * Overrides the DataBinderMapper hooks: binding creation for one root view or several, dependency
 * listing, BR id to name, and tag to layout id. It keeps no instance state, so every instance
 * behaves the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Keys are layout resource ids and values are the dense indexes 1 to 128. SparseIntArray.get
   * returns 0 for a key that was never put. That is why no layout gets index 0, and why
   * getDataBinder reads 0 as "not handled here".
   */
  private static final SparseIntArray layoutIndexes;

  static {
    // The capacity of 128 matches the number of puts below. Indexes run without gaps from 1 to
    // 128, and the group split in getDataBinder depends on that.
    layoutIndexes = new SparseIntArray(128);
    // Index 1 is the lowest one given out, leaving 0 free to mean "absent". Entries 1 to 126
    // follow the layout names in alphabetical order, and the factory switches use the same order,
    // so neighbouring indexes are easy to find in both.
    layoutIndexes.put(LayoutIds.accounts_fragment, 1);
    // Each put ties one resource id to one index. If two keys had the same value, the later put
    // would silently replace the earlier index.
    layoutIndexes.put(LayoutIds.activity_image_preview, 2);
    layoutIndexes.put(LayoutIds.activity_main, 3);
    layoutIndexes.put(LayoutIds.add_card_shimmer, 4);
    layoutIndexes.put(LayoutIds.add_comments_fragment, 5);
    layoutIndexes.put(LayoutIds.add_request_activity, 6);
    layoutIndexes.put(LayoutIds.add_service_list_fragment, 7);
    layoutIndexes.put(LayoutIds.add_sub_form_row, 8);
    layoutIndexes.put(LayoutIds.admin_user_view, 9);
    layoutIndexes.put(LayoutIds.assignee_item_view, 10);
    layoutIndexes.put(LayoutIds.assignee_list_fragment, 11);
    layoutIndexes.put(LayoutIds.assignee_list_shimmering, 12);
    layoutIndexes.put(LayoutIds.attachment_item_view, 13);
    layoutIndexes.put(LayoutIds.auto_transition_button, 14);
    layoutIndexes.put(LayoutIds.blueprint_preview_fragment, 15);
    layoutIndexes.put(LayoutIds.bp_usage_report, 16);
    layoutIndexes.put(LayoutIds.comment_attachment_fragment, 17);
    layoutIndexes.put(LayoutIds.comment_extensions_item, 18);
    layoutIndexes.put(LayoutIds.comments, 19);
    layoutIndexes.put(LayoutIds.custom_view_header, 20);
    layoutIndexes.put(LayoutIds.custom_view_item, 21);
    layoutIndexes.put(LayoutIds.custom_view_list_fragment, 22);
    layoutIndexes.put(LayoutIds.deep_link_fragment, 23);
    layoutIndexes.put(LayoutIds.delete_comment_option_view, 24);
    // Index 25 is in the first group, because (25 - 1) / 50 = 0, so createFirstGroupBinding
    // handles it.
    layoutIndexes.put(LayoutIds.draft_job_detail_fragment, 25);
    layoutIndexes.put(LayoutIds.draft_job_list_fragment, 26);
    layoutIndexes.put(LayoutIds.draft_job_list_item, 27);
    layoutIndexes.put(LayoutIds.drop_down_menu, 28);
    layoutIndexes.put(LayoutIds.edit_comment_option_view, 29);
    layoutIndexes.put(LayoutIds.edit_job_fragment, 30);
    layoutIndexes.put(LayoutIds.edit_user_fragment, 31);
    layoutIndexes.put(LayoutIds.extension_fragment, 32);
    layoutIndexes.put(LayoutIds.feedback_fragment, 33);
    layoutIndexes.put(LayoutIds.feeds_notification_fragment, 34);
    layoutIndexes.put(LayoutIds.feeds_notification_item, 35);
    layoutIndexes.put(LayoutIds.filter_criteria_parent, 36);
    layoutIndexes.put(LayoutIds.filter_fragment, 37);
    layoutIndexes.put(LayoutIds.filter_parent_item_view, 38);
    layoutIndexes.put(LayoutIds.filter_picklist, 39);
    layoutIndexes.put(LayoutIds.filter_search, 40);
    layoutIndexes.put(LayoutIds.filter_text_input, 41);
    layoutIndexes.put(LayoutIds.filter_user_value, 42);
    layoutIndexes.put(LayoutIds.flow_list_fragment, 43);
    layoutIndexes.put(LayoutIds.flow_list_item, 44);
    layoutIndexes.put(LayoutIds.full_screen_dialog, 45);
    layoutIndexes.put(LayoutIds.group_and_sort_by_dialog_fragment, 46);
    layoutIndexes.put(LayoutIds.group_by_list_fragment, 47);
    layoutIndexes.put(LayoutIds.initial_download_activity, 48);
    layoutIndexes.put(LayoutIds.invite_layout_users, 49);
    // Index 50 is the last one that (index - 1) / 50 sends to the first group: 49 / 50 = 0. That
    // is why it is the final case of createFirstGroupBinding.
    layoutIndexes.put(LayoutIds.job_activities_fragment, 50);
    // Index 51 starts the second group: (51 - 1) / 50 = 1. Its case is therefore in
    // createSecondGroupBinding, not the first factory.
    layoutIndexes.put(LayoutIds.job_activity_item_view, 51);
    layoutIndexes.put(LayoutIds.job_detail_extension_item, 52);
    layoutIndexes.put(LayoutIds.job_detail_extensions, 53);
    layoutIndexes.put(LayoutIds.job_detail_fields_view, 54);
    layoutIndexes.put(LayoutIds.job_detail_fragment, 55);
    layoutIndexes.put(LayoutIds.job_detail_related_view, 56);
    layoutIndexes.put(LayoutIds.job_detail_view_pager, 57);
    layoutIndexes.put(LayoutIds.job_field_fragment, 58);
    layoutIndexes.put(LayoutIds.job_list_fragment, 59);
    layoutIndexes.put(LayoutIds.job_list_item, 60);
    layoutIndexes.put(LayoutIds.language_fragment, 61);
    layoutIndexes.put(LayoutIds.language_item, 62);
    layoutIndexes.put(LayoutIds.layout_team_view, 63);
    layoutIndexes.put(LayoutIds.list_shimmer_view, 64);
    layoutIndexes.put(LayoutIds.lite_user_list_fragment, 65);
    layoutIndexes.put(LayoutIds.login_onboarding_viewpager_layout, 66);
    layoutIndexes.put(LayoutIds.lookup_value_selected, 67);
    layoutIndexes.put(LayoutIds.main_backdrop, 68);
    layoutIndexes.put(LayoutIds.manage_layout_users_fragment, 69);
    layoutIndexes.put(LayoutIds.manage_user_endity, 70);
    layoutIndexes.put(LayoutIds.mange_role_team_endity, 71);
    layoutIndexes.put(LayoutIds.multi_select_options_fragment, 72);
    layoutIndexes.put(LayoutIds.my_request_add_service_list_fragment, 73);
    layoutIndexes.put(LayoutIds.my_request_group_item_view, 74);
    // Index 75 gives 74 / 50 = 1, so it sits in the middle of the second group.
    layoutIndexes.put(LayoutIds.my_request_job_item, 75);
    layoutIndexes.put(LayoutIds.my_request_job_list_fragment, 76);
    layoutIndexes.put(LayoutIds.normal_user_view, 77);
    layoutIndexes.put(LayoutIds.notification_badge, 78);
    layoutIndexes.put(LayoutIds.notification_list_shimmering, 79);
    layoutIndexes.put(LayoutIds.open_source_license_detail_fragment, 80);
    layoutIndexes.put(LayoutIds.open_source_license_list_itemview, 81);
    layoutIndexes.put(LayoutIds.open_source_licenses_fragment, 82);
    layoutIndexes.put(LayoutIds.option_list_shimmer_loading, 83);
    layoutIndexes.put(LayoutIds.options_bottom_sheet, 84);
    layoutIndexes.put(LayoutIds.parallel_transition_button, 85);
    layoutIndexes.put(LayoutIds.picklist_item_view, 86);
    layoutIndexes.put(LayoutIds.portal_add_activity, 87);
    layoutIndexes.put(LayoutIds.portal_list_fragment, 88);
    layoutIndexes.put(LayoutIds.portal_list_item, 89);
    layoutIndexes.put(LayoutIds.priority_list_bs_dialog, 90);
    layoutIndexes.put(LayoutIds.privacy_and_security_fragment, 91);
    layoutIndexes.put(LayoutIds.privacy_onboarding_view, 92);
    layoutIndexes.put(LayoutIds.progress_bar, 93);
    layoutIndexes.put(LayoutIds.qntrl_migration_banner, 94);
    layoutIndexes.put(LayoutIds.related_jobs_layout, 95);
    layoutIndexes.put(LayoutIds.report_fragment, 96);
    layoutIndexes.put(LayoutIds.report_list_item, 97);
    layoutIndexes.put(LayoutIds.reports_list_shimmer, 98);
    layoutIndexes.put(LayoutIds.search_fragment, 99);
    // Index 100 gives 99 / 50 = 1 and is the last index of the second group. Moving it would also
    // mean moving its case.
    layoutIndexes.put(LayoutIds.search_view, 100);
    // Index 101 starts the third group: 100 / 50 = 2, so its case lives in
    // createThirdGroupBinding.
    layoutIndexes.put(LayoutIds.service_detail_fragment, 101);
    layoutIndexes.put(LayoutIds.service_item_view, 102);
    layoutIndexes.put(LayoutIds.service_job_list_fragment, 103);
    layoutIndexes.put(LayoutIds.service_list_fragment, 104);
    layoutIndexes.put(LayoutIds.service_list_shimmering, 105);
    layoutIndexes.put(LayoutIds.settings_fragment, 106);
    layoutIndexes.put(LayoutIds.simple_drop_down_fragment, 107);
    layoutIndexes.put(LayoutIds.sort_by_dialog_fragment, 108);
    layoutIndexes.put(LayoutIds.sticky_header, 109);
    layoutIndexes.put(LayoutIds.sub_form_detail_view, 110);
    layoutIndexes.put(LayoutIds.table_view_layout, 111);
    layoutIndexes.put(LayoutIds.team_and_roles_users_layout, 112);
    layoutIndexes.put(LayoutIds.teams_popup_item, 113);
    layoutIndexes.put(LayoutIds.tool_bar, 114);
    layoutIndexes.put(LayoutIds.transition_layout_bs, 115);
    layoutIndexes.put(LayoutIds.user_detail_fragment, 116);
    layoutIndexes.put(LayoutIds.user_item, 117);
    layoutIndexes.put(LayoutIds.user_list_fragment, 118);
    layoutIndexes.put(LayoutIds.user_list_profile_title, 119);
    layoutIndexes.put(LayoutIds.user_list_shimmering, 120);
    layoutIndexes.put(LayoutIds.user_type_bottom_dialog, 121);
    layoutIndexes.put(LayoutIds.users_custom_view_fragment, 122);
    layoutIndexes.put(LayoutIds.users_custom_view_item, 123);
    layoutIndexes.put(LayoutIds.value_chooser_bsd_fragment, 124);
    layoutIndexes.put(LayoutIds.value_chooser_fragment, 125);
    // Index 126 is the last alphabetical entry. The two entries after it are not in name order but
    // still keep the gapless count.
    layoutIndexes.put(LayoutIds.view_more_item, 126);
    // Added after the others (the code inflates search_bar_layout by its alias). The highest index
    // stays equal to the number of entries so that the group arithmetic and the case labels match.
    layoutIndexes.put(R.layout.searchBarLayout, 127);
    // This key comes from a separate resource holder rather than LayoutIds. Whatever its value, it
    // must differ from every other key here, or it would overwrite an earlier index. Its tag
    // string in the third factory and in LayoutTags must describe the same layout.
    layoutIndexes.put(app.res.ResourceIdsA.imageTextCell, 128);
  }

  /**
   * Builds the binding for indexes 1 to 50. Each case compares the tag with the one string
   * expected for its layout. A match returns a new binding on the given view. Any other tag,
   * including an object that is not a String, throws IllegalArgumentException that names the
   * layout and the tag received. The tag is never null here, because getDataBinder throws before
   * calling.
   */
  private final ViewDataBinding createFirstGroupBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // layoutId here is the dense index from layoutIndexes, not a resource id. A raw resource id
    // would match none of these small case values and fall through to the null return.
    switch(layoutId) {
      // The expected tag is the same string that LayoutTags maps back to this layout, so a tag
      // accepted here always resolves through getLayoutId to the layout whose index led here.
      case  1: {
        // equals is called on the string literal, not on the tag. A tag of some other type simply
        // fails the comparison and reaches the throw, with no ClassCastException.
        if ("layout/accounts_fragment_0".equals(tag)) {
          // The binding class built for an index is chosen only by this case, and the class names
          // do not follow the layout names. To find which binding a layout produces, read its case
          // rather than going by the names.
          return new ProfileDetailBinding(component, view);
        }
        // Throwing here keeps a known layout with a wrong tag apart from an unknown layout. The
        // unknown layout gets null back from getDataBinder.
        throw new IllegalArgumentException("The tag for accounts_fragment is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/activity_image_preview_0".equals(tag)) {
          return new AttachmentPreviewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_image_preview is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/activity_main_0".equals(tag)) {
          return new HomeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
      }
      // Index 4 gives (4 - 1) / 50 = 0, so it arrives in this switch. Like every case here, a
      // wrong tag ends in the throw below instead of a null return.
      case  4: {
        if ("layout/add_card_shimmer_0".equals(tag)) {
          return new ShimmerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_card_shimmer is invalid. Received: " + tag);
      }
      case  5: {
        if ("layout/add_comments_fragment_0".equals(tag)) {
          return new FormScrollBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_comments_fragment is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/add_request_activity_0".equals(tag)) {
          return new DetailHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_request_activity is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/add_service_list_fragment_0".equals(tag)) {
          return new SearchProgressBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for add_service_list_fragment is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/add_sub_form_row_0".equals(tag)) {
          return new ReportsProgressLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for add_sub_form_row is invalid. Received: " + tag);
      }
      case  9: {
        if ("layout/admin_user_view_0".equals(tag)) {
          return new LinearItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for admin_user_view is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/assignee_item_view_0".equals(tag)) {
          return new ProfileHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for assignee_item_view is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/assignee_list_fragment_0".equals(tag)) {
          return new FragmentAssigneeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assignee_list_fragment is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/assignee_list_shimmering_0".equals(tag)) {
          return new ListItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for assignee_list_shimmering is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/attachment_item_view_0".equals(tag)) {
          return new FileSizeCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for attachment_item_view is invalid. Received: " + tag);
      }
      // Same pattern as the other cases, but the class built here is imported from the bindings
      // package rather than app.databinding. This is the only such case in the three switches.
      case  14: {
        if ("layout/auto_transition_button_0".equals(tag)) {
          return new AutoTransitionButtonBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for auto_transition_button is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/blueprint_preview_fragment_0".equals(tag)) {
          return new MediaPreviewBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for blueprint_preview_fragment is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/bp_usage_report_0".equals(tag)) {
          return new JobDetailBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for bp_usage_report is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/comment_attachment_fragment_0".equals(tag)) {
          return new ListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_attachment_fragment is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/comment_extensions_item_0".equals(tag)) {
          return new HeaderItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for comment_extensions_item is invalid. Received: " + tag);
      }
      case  19: {
        if ("layout/comments_0".equals(tag)) {
          return new CardItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for comments is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/custom_view_header_0".equals(tag)) {
          return new MediumTitleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_header is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/custom_view_item_0".equals(tag)) {
          return new StatusItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_item is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/custom_view_list_fragment_0".equals(tag)) {
          return new ReportsActivityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for custom_view_list_fragment is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/deep_link_fragment_0".equals(tag)) {
          return new SheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for deep_link_fragment is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/delete_comment_option_view_0".equals(tag)) {
          return new EmptyStateBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for delete_comment_option_view is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/draft_job_detail_fragment_0".equals(tag)) {
          return new AddCardListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for draft_job_detail_fragment is invalid. Received: " + tag);
      }
      // Index 26 gives 25 / 50 = 0, so it is reached only through this first factory.
      case  26: {
        if ("layout/draft_job_list_fragment_0".equals(tag)) {
          return new BottomSheetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for draft_job_list_fragment is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/draft_job_list_item_0".equals(tag)) {
          return new ExtensionDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for draft_job_list_item is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/drop_down_menu_0".equals(tag)) {
          return new RecyclerListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for drop_down_menu is invalid. Received: " + tag);
      }
      case  29: {
        if ("layout/edit_comment_option_view_0".equals(tag)) {
          return new TextOnlyBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_comment_option_view is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/edit_job_fragment_0".equals(tag)) {
          return new AddCardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_job_fragment is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/edit_user_fragment_0".equals(tag)) {
          return new MainFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for edit_user_fragment is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/extension_fragment_0".equals(tag)) {
          return new WebPreviewBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for extension_fragment is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/feedback_fragment_0".equals(tag)) {
          return new EditFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for feedback_fragment is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/feeds_notification_fragment_0".equals(tag)) {
          return new ShimmerListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for feeds_notification_fragment is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/feeds_notification_item_0".equals(tag)) {
          return new UserItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for feeds_notification_item is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/filter_criteria_parent_0".equals(tag)) {
          return new CardTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_criteria_parent is invalid. Received: " + tag);
      }
      case  37: {
        if ("layout/filter_fragment_0".equals(tag)) {
          return new FilterSearchListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_fragment is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/filter_parent_item_view_0".equals(tag)) {
          return new ItemInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_parent_item_view is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/filter_picklist_0".equals(tag)) {
          return new FilterPickBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_picklist is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/filter_search_0".equals(tag)) {
          return new SearchFieldBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_search is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/filter_text_input_0".equals(tag)) {
          return new CommentInputBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_text_input is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/filter_user_value_0".equals(tag)) {
          return new RootLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for filter_user_value is invalid. Received: " + tag);
      }
      // Index 43 gives 42 / 50 = 0, so it belongs to the first group.
      case  43: {
        if ("layout/flow_list_fragment_0".equals(tag)) {
          return new ReportsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for flow_list_fragment is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/flow_list_item_0".equals(tag)) {
          return new SummaryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for flow_list_item is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/full_screen_dialog_0".equals(tag)) {
          return new RecyclerListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for full_screen_dialog is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/group_and_sort_by_dialog_fragment_0".equals(tag)) {
          return new DetailsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for group_and_sort_by_dialog_fragment is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/group_by_list_fragment_0".equals(tag)) {
          return new SheetToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for group_by_list_fragment is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/initial_download_activity_0".equals(tag)) {
          return new DashboardBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for initial_download_activity is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/invite_layout_users_0".equals(tag)) {
          return new FormBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for invite_layout_users is invalid. Received: " + tag);
      }
      // The last case of the first group. With index 51, getDataBinder's division gives 1 and the
      // call goes to the second factory instead.
      case  50: {
        if ("layout/job_activities_fragment_0".equals(tag)) {
          return new ProgressRecyclerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_activities_fragment is invalid. Received: " + tag);
      }
    }
    // Every index from 1 to 50 has a case above, and getDataBinder sends only those indexes here.
    // So each call it makes returns a binding or throws, and this null is reached only by a call
    // that bypasses that routing.
    return null;
  }

  /**
   * Builds the binding for indexes 51 to 100, the second group. It uses the same tag check and the
   * same IllegalArgumentException on a mismatch as the first group.
   */
  private final ViewDataBinding createSecondGroupBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Every case from 51 through 100 is present. Given getDataBinder's arithmetic, a call from
    // there never reaches the null return after this switch.
    switch(layoutId) {
      // 51 is the lowest index that (index - 1) / 50 maps to group 1, so it opens this switch.
      case  51: {
        if ("layout/job_activity_item_view_0".equals(tag)) {
          return new JobTimingBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_activity_item_view is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/job_detail_extension_item_0".equals(tag)) {
          return new ImageTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_extension_item is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/job_detail_extensions_0".equals(tag)) {
          return new JobDetailBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_extensions is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/job_detail_fields_view_0".equals(tag)) {
          return new JobDetailBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_fields_view is invalid. Received: " + tag);
      }
      // Index 55 gives 54 / 50 = 1, so it is handled in this second factory.
      case  55: {
        if ("layout/job_detail_fragment_0".equals(tag)) {
          return new JobDetailBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_fragment is invalid. Received: " + tag);
      }
      case  56: {
        if ("layout/job_detail_related_view_0".equals(tag)) {
          return new JobDetailBinding7(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_related_view is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/job_detail_view_pager_0".equals(tag)) {
          return new PagerBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for job_detail_view_pager is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/job_field_fragment_0".equals(tag)) {
          return new ScrollContentBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for job_field_fragment is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/job_list_fragment_0".equals(tag)) {
          return new FlowListScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_list_fragment is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/job_list_item_0".equals(tag)) {
          return new NotificationItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for job_list_item is invalid. Received: " + tag);
      }
      case  61: {
        if ("layout/language_fragment_0".equals(tag)) {
          return new ToolbarListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for language_fragment is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/language_item_0".equals(tag)) {
          return new PanelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for language_item is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/layout_team_view_0".equals(tag)) {
          return new ItemMediumCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for layout_team_view is invalid. Received: " + tag);
      }
      case  64: {
        if ("layout/list_shimmer_view_0".equals(tag)) {
          return new EmptyLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_shimmer_view is invalid. Received: " + tag);
      }
      case  65: {
        if ("layout/lite_user_list_fragment_0".equals(tag)) {
          return new UsersBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for lite_user_list_fragment is invalid. Received: " + tag);
      }
      // Index 66 gives 65 / 50 = 1. A tag that does not match the expected string throws just as
      // in the first group.
      case  66: {
        if ("layout/login_onboarding_viewpager_layout_0".equals(tag)) {
          return new LottieStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for login_onboarding_viewpager_layout is invalid. Received: " + tag);
      }
      case  67: {
        if ("layout/lookup_value_selected_0".equals(tag)) {
          return new ItemIconBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for lookup_value_selected is invalid. Received: " + tag);
      }
      case  68: {
        if ("layout/main_backdrop_0".equals(tag)) {
          return new ScrollSummaryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for main_backdrop is invalid. Received: " + tag);
      }
      case  69: {
        if ("layout/manage_layout_users_fragment_0".equals(tag)) {
          return new UserListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_layout_users_fragment is invalid. Received: " + tag);
      }
      case  70: {
        if ("layout/manage_user_endity_0".equals(tag)) {
          return new FontOptionBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for manage_user_endity is invalid. Received: " + tag);
      }
      case  71: {
        if ("layout/mange_role_team_endity_0".equals(tag)) {
          return new ProfileHeaderBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for mange_role_team_endity is invalid. Received: " + tag);
      }
      case  72: {
        if ("layout/multi_select_options_fragment_0".equals(tag)) {
          return new DetailSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for multi_select_options_fragment is invalid. Received: " + tag);
      }
      case  73: {
        if ("layout/my_request_add_service_list_fragment_0".equals(tag)) {
          return new SearchResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_request_add_service_list_fragment is invalid. Received: " + tag);
      }
      case  74: {
        if ("layout/my_request_group_item_view_0".equals(tag)) {
          return new ImageTextItemBindingImpl2(component, view);
        }
        throw new IllegalArgumentException("The tag for my_request_group_item_view is invalid. Received: " + tag);
      }
      case  75: {
        if ("layout/my_request_job_item_0".equals(tag)) {
          return new ItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_request_job_item is invalid. Received: " + tag);
      }
      // Index 76 gives 75 / 50 = 1, so it falls in this group.
      case  76: {
        if ("layout/my_request_job_list_fragment_0".equals(tag)) {
          return new FragmentJobListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for my_request_job_list_fragment is invalid. Received: " + tag);
      }
      case  77: {
        if ("layout/normal_user_view_0".equals(tag)) {
          return new ItemHeaderBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for normal_user_view is invalid. Received: " + tag);
      }
      case  78: {
        if ("layout/notification_badge_0".equals(tag)) {
          return new MediumLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_badge is invalid. Received: " + tag);
      }
      case  79: {
        if ("layout/notification_list_shimmering_0".equals(tag)) {
          return new NestedScrollBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for notification_list_shimmering is invalid. Received: " + tag);
      }
      case  80: {
        if ("layout/open_source_license_detail_fragment_0".equals(tag)) {
          return new BottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for open_source_license_detail_fragment is invalid. Received: " + tag);
      }
      case  81: {
        if ("layout/open_source_license_list_itemview_0".equals(tag)) {
          return new SingleTextBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for open_source_license_list_itemview is invalid. Received: " + tag);
      }
      case  82: {
        if ("layout/open_source_licenses_fragment_0".equals(tag)) {
          return new BottomSheetBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for open_source_licenses_fragment is invalid. Received: " + tag);
      }
      case  83: {
        if ("layout/option_list_shimmer_loading_0".equals(tag)) {
          return new ShimmerBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for option_list_shimmer_loading is invalid. Received: " + tag);
      }
      case  84: {
        if ("layout/options_bottom_sheet_0".equals(tag)) {
          return new BottomSheetBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for options_bottom_sheet is invalid. Received: " + tag);
      }
      case  85: {
        if ("layout/parallel_transition_button_0".equals(tag)) {
          return new CardHeaderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for parallel_transition_button is invalid. Received: " + tag);
      }
      case  86: {
        if ("layout/picklist_item_view_0".equals(tag)) {
          return new EmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for picklist_item_view is invalid. Received: " + tag);
      }
      case  87: {
        if ("layout/portal_add_activity_0".equals(tag)) {
          return new SearchToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for portal_add_activity is invalid. Received: " + tag);
      }
      case  88: {
        if ("layout/portal_list_fragment_0".equals(tag)) {
          return new RecentJobsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for portal_list_fragment is invalid. Received: " + tag);
      }
      case  89: {
        if ("layout/portal_list_item_0".equals(tag)) {
          return new ItemAttachmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for portal_list_item is invalid. Received: " + tag);
      }
      // Index 90 gives 89 / 50 = 1, so it belongs to the second group.
      case  90: {
        if ("layout/priority_list_bs_dialog_0".equals(tag)) {
          return new BottomSheetBinding5(component, view);
        }
        throw new IllegalArgumentException("The tag for priority_list_bs_dialog is invalid. Received: " + tag);
      }
      case  91: {
        if ("layout/privacy_and_security_fragment_0".equals(tag)) {
          return new SettingsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_and_security_fragment is invalid. Received: " + tag);
      }
      case  92: {
        if ("layout/privacy_onboarding_view_0".equals(tag)) {
          return new CardViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for privacy_onboarding_view is invalid. Received: " + tag);
      }
      case  93: {
        if ("layout/progress_bar_0".equals(tag)) {
          return new ProgressBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for progress_bar is invalid. Received: " + tag);
      }
      case  94: {
        if ("layout/qntrl_migration_banner_0".equals(tag)) {
          return new LottieStatusBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for qntrl_migration_banner is invalid. Received: " + tag);
      }
      case  95: {
        if ("layout/related_jobs_layout_0".equals(tag)) {
          return new TableViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for related_jobs_layout is invalid. Received: " + tag);
      }
      case  96: {
        if ("layout/report_fragment_0".equals(tag)) {
          return new WebPageBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_fragment is invalid. Received: " + tag);
      }
      case  97: {
        if ("layout/report_list_item_0".equals(tag)) {
          return new TextItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for report_list_item is invalid. Received: " + tag);
      }
      case  98: {
        if ("layout/reports_list_shimmer_0".equals(tag)) {
          return new LinearContainerBinding4(component, view);
        }
        throw new IllegalArgumentException("The tag for reports_list_shimmer is invalid. Received: " + tag);
      }
      case  99: {
        if ("layout/search_fragment_0".equals(tag)) {
          return new BottomSheetFormBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_fragment is invalid. Received: " + tag);
      }
      // Index 100 gives 99 / 50 = 1 and closes this group. Index 101 already belongs to the third
      // factory.
      case  100: {
        if ("layout/search_view_0".equals(tag)) {
          return new InputHintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for search_view is invalid. Received: " + tag);
      }
    }
    // Reached only for an index with no case here. getDataBinder routes only 51 to 100 to this
    // method, and all of them have cases.
    return null;
  }

  /**
   * Builds the binding for indexes 101 to 128. Indexes 129 to 150 would also be routed here, so
   * any layout added after 128 needs a case in this switch.
   */
  private final ViewDataBinding createThirdGroupBinding(DataBindingComponent component, View view,
      int layoutId, Object tag) {
    // Cases run from 101 to 128. Since 128 is the highest index layoutIndexes gives out, no
    // resource id currently leads getDataBinder to an index above 128.
    switch(layoutId) {
      // Index 101 gives 100 / 50 = 2, the first index routed to this third factory.
      case  101: {
        if ("layout/service_detail_fragment_0".equals(tag)) {
          return new AddCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for service_detail_fragment is invalid. Received: " + tag);
      }
      case  102: {
        if ("layout/service_item_view_0".equals(tag)) {
          return new ItemJobInfoBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for service_item_view is invalid. Received: " + tag);
      }
      case  103: {
        if ("layout/service_job_list_fragment_0".equals(tag)) {
          return new JobListFragmentBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for service_job_list_fragment is invalid. Received: " + tag);
      }
      case  104: {
        if ("layout/service_list_fragment_0".equals(tag)) {
          return new ServiceListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for service_list_fragment is invalid. Received: " + tag);
      }
      case  105: {
        if ("layout/service_list_shimmering_0".equals(tag)) {
          return new SingleLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for service_list_shimmering is invalid. Received: " + tag);
      }
      case  106: {
        if ("layout/settings_fragment_0".equals(tag)) {
          return new FormDetailBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for settings_fragment is invalid. Received: " + tag);
      }
      case  107: {
        if ("layout/simple_drop_down_fragment_0".equals(tag)) {
          return new RecyclerToolbarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for simple_drop_down_fragment is invalid. Received: " + tag);
      }
      case  108: {
        if ("layout/sort_by_dialog_fragment_0".equals(tag)) {
          return new OptionsSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for sort_by_dialog_fragment is invalid. Received: " + tag);
      }
      // Index 109 gives 108 / 50 = 2, so it is handled here with the same tag check as every other
      // case.
      case  109: {
        if ("layout/sticky_header_0".equals(tag)) {
          return new TitleBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for sticky_header is invalid. Received: " + tag);
      }
      case  110: {
        if ("layout/sub_form_detail_view_0".equals(tag)) {
          return new SheetListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for sub_form_detail_view is invalid. Received: " + tag);
      }
      case  111: {
        if ("layout/table_view_layout_0".equals(tag)) {
          return new HorizontalListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for table_view_layout is invalid. Received: " + tag);
      }
      case  112: {
        if ("layout/team_and_roles_users_layout_0".equals(tag)) {
          return new ToolbarSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for team_and_roles_users_layout is invalid. Received: " + tag);
      }
      case  113: {
        if ("layout/teams_popup_item_0".equals(tag)) {
          return new ConstraintItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for teams_popup_item is invalid. Received: " + tag);
      }
      // Index 114 gives 113 / 50 = 2. The whole route for this layout: its resource id maps to
      // 114, 114 picks this factory, and the tag "layout/tool_bar_0" then selects ToolbarBinding2.
      case  114: {
        if ("layout/tool_bar_0".equals(tag)) {
          return new ToolbarBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for tool_bar is invalid. Received: " + tag);
      }
      case  115: {
        if ("layout/transition_layout_bs_0".equals(tag)) {
          return new FragmentBottomSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for transition_layout_bs is invalid. Received: " + tag);
      }
      case  116: {
        if ("layout/user_detail_fragment_0".equals(tag)) {
          return new ScreenDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_detail_fragment is invalid. Received: " + tag);
      }
      case  117: {
        if ("layout/user_item_0".equals(tag)) {
          return new ThumbnailRowBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_item is invalid. Received: " + tag);
      }
      case  118: {
        if ("layout/user_list_fragment_0".equals(tag)) {
          return new UsersListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_list_fragment is invalid. Received: " + tag);
      }
      case  119: {
        if ("layout/user_list_profile_title_0".equals(tag)) {
          return new SimpleTextBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_list_profile_title is invalid. Received: " + tag);
      }
      case  120: {
        if ("layout/user_list_shimmering_0".equals(tag)) {
          return new LinearBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for user_list_shimmering is invalid. Received: " + tag);
      }
      case  121: {
        if ("layout/user_type_bottom_dialog_0".equals(tag)) {
          return new DetailsSheetBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for user_type_bottom_dialog is invalid. Received: " + tag);
      }
      case  122: {
        if ("layout/users_custom_view_fragment_0".equals(tag)) {
          return new SheetListBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for users_custom_view_fragment is invalid. Received: " + tag);
      }
      case  123: {
        if ("layout/users_custom_view_item_0".equals(tag)) {
          return new SimpleTextBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for users_custom_view_item is invalid. Received: " + tag);
      }
      case  124: {
        if ("layout/value_chooser_bsd_fragment_0".equals(tag)) {
          return new ToolbarListBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for value_chooser_bsd_fragment is invalid. Received: " + tag);
      }
      case  125: {
        if ("layout/value_chooser_fragment_0".equals(tag)) {
          return new SheetListBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for value_chooser_fragment is invalid. Received: " + tag);
      }
      // Index 126, the last alphabetical layout, gives 125 / 50 = 2 and is handled in this group.
      case  126: {
        if ("layout/view_more_item_0".equals(tag)) {
          return new ProgressLabelBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_more_item is invalid. Received: " + tag);
      }
      // Index 127 links three places: the tag string checked here, the key
      // R.layout.searchBarLayout in layoutIndexes, and the matching LayoutTags entry. All three
      // must change together, or a view of this layout either throws or maps back to the wrong id.
      case  127: {
        if ("layout/search_bar_layout_0".equals(tag)) {
          return new SearchBarBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for search_bar_layout is invalid. Received: " + tag);
      }
      // The last index, 128, matching the final put in layoutIndexes and the capacity of 128. A
      // layout added after this one would take index 129.
      case  128: {
        // Index 128 is checked against the tag that LayoutTags maps to the same key used for index
        // 128 in layoutIndexes.
        if ("layout/image_text_cell_0".equals(tag)) {
          return new ImageTextCellBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for image_text_cell is invalid. Received: " + tag);
      }
    }
    // Reached for an index the switch lacks. An index in 129 to 150 that has no case would end
    // here and give null.
    return null;
  }

  /**
   * Lists the other mappers this one relies on. Layouts from those modules are not keys in
   * layoutIndexes, so getDataBinder returns null for them.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A fresh list and new mapper objects are created on every call. Nothing is cached in this
    // class.
    List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    // The returned list keeps the order of these adds: the base adapters mapper first, then the
    // two library mappers.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.zoho.audioplayer.DataBinderMapperImpl());
    result.add(new com.zoho.zanalytics.DataBinderMapperImpl());
    // The caller owns the returned list. Changing it affects no state here, because each call
    // builds a new one.
    return result;
  }

  /**
   * Turns a layout resource id into a binding for one inflated root view. The id becomes a dense
   * index, where 0 means "not ours" and gives null. A known layout needs a tagged view. The index
   * then picks a factory by (index - 1) / 50, and that factory checks the tag and builds the
   * binding. For example, an id mapped to 55 gives 54 / 50 = 1, so createSecondGroupBinding builds
   * JobDetailBinding5 when the tag is "layout/job_detail_fragment_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // get returns 0 for any resource id that was never put into layoutIndexes, such as a layout
    // owned by one of the dependency mappers.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    // Indexes start at 1, so a value above 0 means this mapper handles the layout. An unknown
    // layout skips straight to the null return without reading the tag.
    if(localizedLayoutId > 0) {
      // The tag is read from the root view passed in. The factories compare it with the expected
      // string.
      final Object tag = view.getTag();
      // A known layout with no tag is treated as an error rather than a miss. It throws here,
      // while an unknown layout returns null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // layouts are handled by three factory methods of 50 entries each
      int localizedIso = (localizedLayoutId - 1) / 50;
      // The group number is (index - 1) / 50, so each factory covers 50 consecutive indexes. Index
      // 1 gives 0 / 50 = 0 and goes to the first group, 50 gives 49 / 50 = 0 and stays in the
      // first, 51 gives 50 / 50 = 1 and goes to the second, and 128 gives 127 / 50 = 2 and goes to
      // the third. A new index 129 would also compute group 2, so the third factory needs a
      // matching case or the call quietly returns null. An index of 151 or more computes group 3,
      // which no case handles, so it falls through to the final return null.
      switch(localizedIso) {
        // Group 0 holds indexes 1 to 50.
        case  0: {
          return createFirstGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 1 holds indexes 51 to 100.
        case  1: {
          return createSecondGroupBinding(component, view, localizedLayoutId, tag);
        }
        // Group 2 holds indexes 101 to 150. Only cases up to 128 exist, and that is the highest
        // index layoutIndexes can return.
        case  2: {
          return createThirdGroupBinding(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for an unknown layout id, whose index is 0, or for a group number the switch lacks.
    // The caller gets null and nothing is thrown.
    return null;
  }

  /**
   * Array form for a layout whose root is made of several views. A null or empty array returns
   * null at once. For a known layout, the first view must carry a tag, or the method throws. After
   * that check every path returns null, so this method builds no binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checked first so that views[0] below never runs on an empty array or a null reference.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view form: 0 marks a layout that this mapper does not
    // list.
    int localizedLayoutId = layoutIndexes.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is read. The other views in the array are not inspected.
      final Object tag = views[0].getTag();
      // Same rule as the single-view form: a known layout without a tag throws RuntimeException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Both a known layout with a tag and an unknown layout reach this null return.
    return null;
  }

  /**
   * The first call touches InnerBrLookup, which runs its static block and fills the names once.
   * Later calls only perform the lookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // An id that no layout variable has gives null, as in the generated mappers.
    return InnerBrLookup.sKeys.get(localId);
  }

  /** Names of the layout variables by their BR id. */
  private static class InnerBrLookup {
    /**
     * The initial capacity of 11 equals the number of puts below. Keys are BR ids and values are
     * the variable names as plain strings.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      // Each key is a BR constant, so its numeric value comes from the BR class rather than from
      // this code. A repeated key would replace the earlier name.
      sKeys.put(BR._all, "_all");
      sKeys.put(BR.attachmentModel, "attachmentModel");
      sKeys.put(BR.clickHandler, "clickHandler");
      sKeys.put(BR.detailModel, "detailModel");
      sKeys.put(BR.extension, "extension");
      sKeys.put(BR.hint, "hint");
      sKeys.put(BR.item, "item");
      sKeys.put(BR.label, "label");
      sKeys.put(BR.model, "model");
      sKeys.put(BR.section, "section");
      sKeys.put(BR.viewModel, "viewModel");
    }
  }

  /**
   * Maps a tag string such as "layout/tool_bar_0" back to its layout resource id. A null or
   * unknown tag gives 0, the same "not found" value that layoutIndexes uses.
   */
  @Override
  public int getLayoutId(String tag) {
    // Returning before touching LayoutTags means a null tag never triggers the map's construction.
    // It also means no lookup is done for the null key.
    if (tag == null) {
      return 0;
    }
    // The first access here runs LayoutTags' static block, which builds all 128 entries. Every
    // later call reuses the finished map.
    Integer tmpVal = LayoutTags.layoutIdsByTag.get(tag);
    // A missing key gives a null Integer, which would throw NullPointerException when unboxed to
    // int. It is therefore replaced with 0 before returning.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Holder class. Java runs its static initializer only on first access to layoutIdsByTag, so the
   * 128-entry map is built only when getLayoutId is actually used. Being abstract and nested keeps
   * it from being instantiated.
   */
  private static abstract class LayoutTags {
    /**
     * Keys are the same tag strings the three factories compare against. Values are the same
     * resource ids used as keys in layoutIndexes, so a tag accepted by a factory maps back to a
     * key that leads to that same factory.
     */
    final static HashMap<String, Integer> layoutIdsByTag;

    static {
      // With HashMap's default load factor of 0.75, the 128 entries pass the resize threshold of
      // 96. The table grows once inside this block, which does not change any lookup result.
      layoutIdsByTag = new HashMap<String, Integer>(128);
      // Entries follow the same order as layoutIndexes, so the nth put here and the nth put there
      // describe the same layout, with index n.
      layoutIdsByTag.put("layout/accounts_fragment_0", LayoutIds.accounts_fragment);
      layoutIdsByTag.put("layout/activity_image_preview_0", LayoutIds.activity_image_preview);
      layoutIdsByTag.put("layout/activity_main_0", LayoutIds.activity_main);
      layoutIdsByTag.put("layout/add_card_shimmer_0", LayoutIds.add_card_shimmer);
      layoutIdsByTag.put("layout/add_comments_fragment_0", LayoutIds.add_comments_fragment);
      layoutIdsByTag.put("layout/add_request_activity_0", LayoutIds.add_request_activity);
      layoutIdsByTag.put("layout/add_service_list_fragment_0", LayoutIds.add_service_list_fragment);
      layoutIdsByTag.put("layout/add_sub_form_row_0", LayoutIds.add_sub_form_row);
      layoutIdsByTag.put("layout/admin_user_view_0", LayoutIds.admin_user_view);
      layoutIdsByTag.put("layout/assignee_item_view_0", LayoutIds.assignee_item_view);
      layoutIdsByTag.put("layout/assignee_list_fragment_0", LayoutIds.assignee_list_fragment);
      layoutIdsByTag.put("layout/assignee_list_shimmering_0", LayoutIds.assignee_list_shimmering);
      layoutIdsByTag.put("layout/attachment_item_view_0", LayoutIds.attachment_item_view);
      layoutIdsByTag.put("layout/auto_transition_button_0", LayoutIds.auto_transition_button);
      layoutIdsByTag.put("layout/blueprint_preview_fragment_0", LayoutIds.blueprint_preview_fragment);
      layoutIdsByTag.put("layout/bp_usage_report_0", LayoutIds.bp_usage_report);
      layoutIdsByTag.put("layout/comment_attachment_fragment_0", LayoutIds.comment_attachment_fragment);
      layoutIdsByTag.put("layout/comment_extensions_item_0", LayoutIds.comment_extensions_item);
      layoutIdsByTag.put("layout/comments_0", LayoutIds.comments);
      layoutIdsByTag.put("layout/custom_view_header_0", LayoutIds.custom_view_header);
      layoutIdsByTag.put("layout/custom_view_item_0", LayoutIds.custom_view_item);
      layoutIdsByTag.put("layout/custom_view_list_fragment_0", LayoutIds.custom_view_list_fragment);
      layoutIdsByTag.put("layout/deep_link_fragment_0", LayoutIds.deep_link_fragment);
      layoutIdsByTag.put("layout/delete_comment_option_view_0", LayoutIds.delete_comment_option_view);
      layoutIdsByTag.put("layout/draft_job_detail_fragment_0", LayoutIds.draft_job_detail_fragment);
      layoutIdsByTag.put("layout/draft_job_list_fragment_0", LayoutIds.draft_job_list_fragment);
      layoutIdsByTag.put("layout/draft_job_list_item_0", LayoutIds.draft_job_list_item);
      layoutIdsByTag.put("layout/drop_down_menu_0", LayoutIds.drop_down_menu);
      layoutIdsByTag.put("layout/edit_comment_option_view_0", LayoutIds.edit_comment_option_view);
      layoutIdsByTag.put("layout/edit_job_fragment_0", LayoutIds.edit_job_fragment);
      layoutIdsByTag.put("layout/edit_user_fragment_0", LayoutIds.edit_user_fragment);
      layoutIdsByTag.put("layout/extension_fragment_0", LayoutIds.extension_fragment);
      layoutIdsByTag.put("layout/feedback_fragment_0", LayoutIds.feedback_fragment);
      layoutIdsByTag.put("layout/feeds_notification_fragment_0", LayoutIds.feeds_notification_fragment);
      layoutIdsByTag.put("layout/feeds_notification_item_0", LayoutIds.feeds_notification_item);
      layoutIdsByTag.put("layout/filter_criteria_parent_0", LayoutIds.filter_criteria_parent);
      layoutIdsByTag.put("layout/filter_fragment_0", LayoutIds.filter_fragment);
      layoutIdsByTag.put("layout/filter_parent_item_view_0", LayoutIds.filter_parent_item_view);
      layoutIdsByTag.put("layout/filter_picklist_0", LayoutIds.filter_picklist);
      layoutIdsByTag.put("layout/filter_search_0", LayoutIds.filter_search);
      layoutIdsByTag.put("layout/filter_text_input_0", LayoutIds.filter_text_input);
      layoutIdsByTag.put("layout/filter_user_value_0", LayoutIds.filter_user_value);
      layoutIdsByTag.put("layout/flow_list_fragment_0", LayoutIds.flow_list_fragment);
      layoutIdsByTag.put("layout/flow_list_item_0", LayoutIds.flow_list_item);
      layoutIdsByTag.put("layout/full_screen_dialog_0", LayoutIds.full_screen_dialog);
      layoutIdsByTag.put("layout/group_and_sort_by_dialog_fragment_0", LayoutIds.group_and_sort_by_dialog_fragment);
      layoutIdsByTag.put("layout/group_by_list_fragment_0", LayoutIds.group_by_list_fragment);
      layoutIdsByTag.put("layout/initial_download_activity_0", LayoutIds.initial_download_activity);
      layoutIdsByTag.put("layout/invite_layout_users_0", LayoutIds.invite_layout_users);
      // Matches index 50, the last layout of the first group, whose case checks this same string.
      layoutIdsByTag.put("layout/job_activities_fragment_0", LayoutIds.job_activities_fragment);
      // Matches index 51, the first layout handled by createSecondGroupBinding.
      layoutIdsByTag.put("layout/job_activity_item_view_0", LayoutIds.job_activity_item_view);
      layoutIdsByTag.put("layout/job_detail_extension_item_0", LayoutIds.job_detail_extension_item);
      layoutIdsByTag.put("layout/job_detail_extensions_0", LayoutIds.job_detail_extensions);
      layoutIdsByTag.put("layout/job_detail_fields_view_0", LayoutIds.job_detail_fields_view);
      layoutIdsByTag.put("layout/job_detail_fragment_0", LayoutIds.job_detail_fragment);
      layoutIdsByTag.put("layout/job_detail_related_view_0", LayoutIds.job_detail_related_view);
      layoutIdsByTag.put("layout/job_detail_view_pager_0", LayoutIds.job_detail_view_pager);
      layoutIdsByTag.put("layout/job_field_fragment_0", LayoutIds.job_field_fragment);
      layoutIdsByTag.put("layout/job_list_fragment_0", LayoutIds.job_list_fragment);
      layoutIdsByTag.put("layout/job_list_item_0", LayoutIds.job_list_item);
      layoutIdsByTag.put("layout/language_fragment_0", LayoutIds.language_fragment);
      layoutIdsByTag.put("layout/language_item_0", LayoutIds.language_item);
      layoutIdsByTag.put("layout/layout_team_view_0", LayoutIds.layout_team_view);
      layoutIdsByTag.put("layout/list_shimmer_view_0", LayoutIds.list_shimmer_view);
      layoutIdsByTag.put("layout/lite_user_list_fragment_0", LayoutIds.lite_user_list_fragment);
      layoutIdsByTag.put("layout/login_onboarding_viewpager_layout_0", LayoutIds.login_onboarding_viewpager_layout);
      layoutIdsByTag.put("layout/lookup_value_selected_0", LayoutIds.lookup_value_selected);
      layoutIdsByTag.put("layout/main_backdrop_0", LayoutIds.main_backdrop);
      layoutIdsByTag.put("layout/manage_layout_users_fragment_0", LayoutIds.manage_layout_users_fragment);
      layoutIdsByTag.put("layout/manage_user_endity_0", LayoutIds.manage_user_endity);
      layoutIdsByTag.put("layout/mange_role_team_endity_0", LayoutIds.mange_role_team_endity);
      layoutIdsByTag.put("layout/multi_select_options_fragment_0", LayoutIds.multi_select_options_fragment);
      layoutIdsByTag.put("layout/my_request_add_service_list_fragment_0", LayoutIds.my_request_add_service_list_fragment);
      layoutIdsByTag.put("layout/my_request_group_item_view_0", LayoutIds.my_request_group_item_view);
      layoutIdsByTag.put("layout/my_request_job_item_0", LayoutIds.my_request_job_item);
      layoutIdsByTag.put("layout/my_request_job_list_fragment_0", LayoutIds.my_request_job_list_fragment);
      layoutIdsByTag.put("layout/normal_user_view_0", LayoutIds.normal_user_view);
      layoutIdsByTag.put("layout/notification_badge_0", LayoutIds.notification_badge);
      layoutIdsByTag.put("layout/notification_list_shimmering_0", LayoutIds.notification_list_shimmering);
      layoutIdsByTag.put("layout/open_source_license_detail_fragment_0", LayoutIds.open_source_license_detail_fragment);
      layoutIdsByTag.put("layout/open_source_license_list_itemview_0", LayoutIds.open_source_license_list_itemview);
      layoutIdsByTag.put("layout/open_source_licenses_fragment_0", LayoutIds.open_source_licenses_fragment);
      layoutIdsByTag.put("layout/option_list_shimmer_loading_0", LayoutIds.option_list_shimmer_loading);
      layoutIdsByTag.put("layout/options_bottom_sheet_0", LayoutIds.options_bottom_sheet);
      layoutIdsByTag.put("layout/parallel_transition_button_0", LayoutIds.parallel_transition_button);
      layoutIdsByTag.put("layout/picklist_item_view_0", LayoutIds.picklist_item_view);
      layoutIdsByTag.put("layout/portal_add_activity_0", LayoutIds.portal_add_activity);
      layoutIdsByTag.put("layout/portal_list_fragment_0", LayoutIds.portal_list_fragment);
      layoutIdsByTag.put("layout/portal_list_item_0", LayoutIds.portal_list_item);
      layoutIdsByTag.put("layout/priority_list_bs_dialog_0", LayoutIds.priority_list_bs_dialog);
      layoutIdsByTag.put("layout/privacy_and_security_fragment_0", LayoutIds.privacy_and_security_fragment);
      layoutIdsByTag.put("layout/privacy_onboarding_view_0", LayoutIds.privacy_onboarding_view);
      layoutIdsByTag.put("layout/progress_bar_0", LayoutIds.progress_bar);
      layoutIdsByTag.put("layout/qntrl_migration_banner_0", LayoutIds.qntrl_migration_banner);
      layoutIdsByTag.put("layout/related_jobs_layout_0", LayoutIds.related_jobs_layout);
      layoutIdsByTag.put("layout/report_fragment_0", LayoutIds.report_fragment);
      layoutIdsByTag.put("layout/report_list_item_0", LayoutIds.report_list_item);
      layoutIdsByTag.put("layout/reports_list_shimmer_0", LayoutIds.reports_list_shimmer);
      layoutIdsByTag.put("layout/search_fragment_0", LayoutIds.search_fragment);
      // Matches index 100, the last layout of the second group.
      layoutIdsByTag.put("layout/search_view_0", LayoutIds.search_view);
      // Matches index 101, the first layout handled by createThirdGroupBinding.
      layoutIdsByTag.put("layout/service_detail_fragment_0", LayoutIds.service_detail_fragment);
      layoutIdsByTag.put("layout/service_item_view_0", LayoutIds.service_item_view);
      layoutIdsByTag.put("layout/service_job_list_fragment_0", LayoutIds.service_job_list_fragment);
      layoutIdsByTag.put("layout/service_list_fragment_0", LayoutIds.service_list_fragment);
      layoutIdsByTag.put("layout/service_list_shimmering_0", LayoutIds.service_list_shimmering);
      layoutIdsByTag.put("layout/settings_fragment_0", LayoutIds.settings_fragment);
      layoutIdsByTag.put("layout/simple_drop_down_fragment_0", LayoutIds.simple_drop_down_fragment);
      layoutIdsByTag.put("layout/sort_by_dialog_fragment_0", LayoutIds.sort_by_dialog_fragment);
      layoutIdsByTag.put("layout/sticky_header_0", LayoutIds.sticky_header);
      layoutIdsByTag.put("layout/sub_form_detail_view_0", LayoutIds.sub_form_detail_view);
      layoutIdsByTag.put("layout/table_view_layout_0", LayoutIds.table_view_layout);
      layoutIdsByTag.put("layout/team_and_roles_users_layout_0", LayoutIds.team_and_roles_users_layout);
      layoutIdsByTag.put("layout/teams_popup_item_0", LayoutIds.teams_popup_item);
      layoutIdsByTag.put("layout/tool_bar_0", LayoutIds.tool_bar);
      layoutIdsByTag.put("layout/transition_layout_bs_0", LayoutIds.transition_layout_bs);
      layoutIdsByTag.put("layout/user_detail_fragment_0", LayoutIds.user_detail_fragment);
      layoutIdsByTag.put("layout/user_item_0", LayoutIds.user_item);
      layoutIdsByTag.put("layout/user_list_fragment_0", LayoutIds.user_list_fragment);
      layoutIdsByTag.put("layout/user_list_profile_title_0", LayoutIds.user_list_profile_title);
      layoutIdsByTag.put("layout/user_list_shimmering_0", LayoutIds.user_list_shimmering);
      layoutIdsByTag.put("layout/user_type_bottom_dialog_0", LayoutIds.user_type_bottom_dialog);
      layoutIdsByTag.put("layout/users_custom_view_fragment_0", LayoutIds.users_custom_view_fragment);
      layoutIdsByTag.put("layout/users_custom_view_item_0", LayoutIds.users_custom_view_item);
      layoutIdsByTag.put("layout/value_chooser_bsd_fragment_0", LayoutIds.value_chooser_bsd_fragment);
      layoutIdsByTag.put("layout/value_chooser_fragment_0", LayoutIds.value_chooser_fragment);
      layoutIdsByTag.put("layout/view_more_item_0", LayoutIds.view_more_item);
      // Uses the same key as index 127 in layoutIndexes, so this tag resolves to the layout
      // checked in case 127.
      layoutIdsByTag.put("layout/search_bar_layout_0", R.layout.searchBarLayout);
      // Uses the same key as index 128 in layoutIndexes. It is the last entry, and the map ends
      // with the same 128 layouts as the other table.
      layoutIdsByTag.put("layout/image_text_cell_0", app.res.ResourceIdsA.imageTextCell);
    }
  }
}
