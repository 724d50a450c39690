/*
 * Groups many nested enums, one per family of named constants, and each constant carries a fixed
 * long value plus its own QntrlEventProtocol delegate. Every enum follows the same pattern. During
 * class initialization each constant is built in declaration order, stores its value and then
 * registers itself with its delegate. The EventProtocol methods getName and getGroup are then
 * answered by that delegate. Each enum also caches a Kotlin EnumEntries list of its constants for
 * getEntries. Because delegate is an instance initializer and entries is a static field declared
 * after the constants, the delegate exists before registration, while entries stays null until
 * every constant has been constructed.
 */
package com.zoho.apptics.analytics;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

import kotlin.jvm.internal.Intrinsics;

/**
 * Has no fields, methods or state of its own. It only namespaces the nested enums, so callers
 * reach a constant as ZAEvents.EnumName.constant.
 */
public final class ZAEvents {


    /**
     * Two constants. account_deletion_failed has ordinal 0 and value 2141018430533, and
     * account_deleted_successful has ordinal 1 and value 2141018430237, so ordinal() and
     * getValue() are unrelated and neither can stand in for the other.
     */
    public static enum Account_Events implements EventProtocol {

        /**
         * The L suffix is required because 2141018430533 is above Integer.MAX_VALUE (2147483647),
         * so an int literal would not compile. Every constant added to any enum here needs the
         * same suffix.
         */
        account_deletion_failed(2141018430533L),
        account_deleted_successful(2141018430237L);

        /**
         * This is an instance field initializer, so it runs before the constructor body. Each
         * constant gets its own delegate object, and that delegate already exists when
         * register(this) is called in the constructor.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Runs once per constant, in declaration order, while this enum class is initialized. The
         * JVM performs that initialization once and under a lock, so other threads only see the
         * constants after all of them are registered.
         */
        private Account_Events(long value){
            // The value is assigned before registration, so the delegate receives a constant whose
            // value is already set. Swapping these two lines would expose a value of 0 while
            // register runs.
            this.value = value;
            this.register(this);
        }

        /**
         * Returns the long written in the constant's declaration. The field is final, so the
         * result never changes after construction.
         */
        public final long getValue() {return this.value;}
        /**
         * Returns the same cached list on every call, in declaration order. values(), by contrast,
         * builds a new array each time it is called.
         */
        public static EnumEntries<Account_Events> getEntries(){return entries;}
        /**
         * Static initializers run in source order and the constants come first, so this field is
         * set only after every constructor above has finished. A call to getEntries from inside a
         * constructor, or from the delegate during register, would return null.
         */
        private static final EnumEntries<Account_Events> entries = EnumEntriesKt.enumEntries(values());
        /**
         * Answered entirely by this constant's own delegate, so the result depends on what the
         * delegate holds after register(this) ran in the constructor.
         */
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        /**
         * Forwards to the same per-constant delegate as getName, so both methods reflect the
         * single registration made at construction.
         */
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        /**
         * Accepts any Enum<?>, not only this enum's type, and it is public, so it can be called
         * again after construction. What a repeated call does is left to the delegate.
         */
        public void register(Enum<?> e) {
            // Throws NullPointerException naming the parameter "enum" when e is null, before the
            // delegate is touched. The constructor always passes this, which is never null.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Eight constants, ordered neither by value nor by name. getEntries and ordinal() follow this
     * declaration order, so inserting a constant in the middle shifts later ordinals but leaves
     * every getValue() unchanged.
     */
    public static enum AddForm implements EventProtocol {

        accessed_add_job_from_service_list(2068692649039L),
        add_job_success(2068692649043L),
        add_form_error(2068689809007L),
        add_job_failed(2068692649041L),
        add_request_success(2141469913208L),
        accessed_add_job_directly_from_service_module(2068692649037L),
        add_request_failed(2141469913464L),
        add_job_failed_due_to_invalid_phone_number(2141018221395L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Performs the same two steps as every enum here: store the value, then hand this constant
         * to its own delegate.
         */
        private AddForm(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<AddForm> getEntries(){return entries;}
        /**
         * Built from values(), so it holds 8 constants here, in declaration order.
         */
        private static final EnumEntries<AddForm> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * The eight values differ only in their last two digits; for example, add_job is 2068692649047
     * and my_jobs is 2068692649059. Each is a separate literal, and nothing is computed from its
     * neighbours.
     */
    public static enum App_Launched_Using_AppShortcuts implements EventProtocol {

        add_job(2068692649047L),
        app_accessed_from_myjobs_shortcut(2068692649055L),
        app_accessed_from_add_job(2068692649051L),
        my_jobs(2068692649059L),
        app_accessed_from_alljobs_shortcut(2068692649053L),
        my_requests(2068692649061L),
        all_jobs(2068692649049L),
        app_accessed_from_myrequests_shortcut(2068692649057L);

        /**
         * No other constant or enum shares this delegate, because the initializer creates a new
         * object for each constant.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private App_Launched_Using_AppShortcuts(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<App_Launched_Using_AppShortcuts> getEntries(){return entries;}
        private static final EnumEntries<App_Launched_Using_AppShortcuts> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        /**
         * Also called from the constructor, so its first run happens while this enum's class
         * initialization is still in progress.
         */
        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    public static enum App_Shortcut_Usage implements EventProtocol {

        /**
         * This constant belongs to App_Shortcut_Usage and is a different object from add_job in
         * App_Launched_Using_AppShortcuts. Constants are told apart by enum type as well as by
         * name.
         */
        add_job_accessed_from_shortcut(2068692649065L),
        job_added(2068692649067L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private App_Shortcut_Usage(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Returns a two-element list here: add_job_accessed_from_shortcut first, then job_added.
         */
        public static EnumEntries<App_Shortcut_Usage> getEntries(){return entries;}
        private static final EnumEntries<App_Shortcut_Usage> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // The null check is the only validation. Nothing checks that e is the same constant
            // this method is called on.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Seven constants. getValue() returns the declared long, while name() returns the identifier
     * exactly as written, so renaming a constant changes name() but keeps the value.
     */
    public static enum Attachment_Events implements EventProtocol {

        attachment_save_directory_creation_failed(2093547736191L),
        add_attachment_successful(2068707662634L),
        audio_upload_error(2080118950755L),
        audio_uploaded(2080118950727L),
        add_attachment_failed(2068707678242L),
        audio_recorded(2080118950597L),
        audio_file_played(2141170318655L);

        /**
         * Must stay an initializer rather than an assignment placed after register(this) in the
         * constructor, or the delegate.register call would find this field null.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Attachment_Events(long value){
            this.value = value;
            this.register(this);
        }

        /**
         * A plain read of the final field, with no lookup through the delegate.
         */
        public final long getValue() {return this.value;}
        public static EnumEntries<Attachment_Events> getEntries(){return entries;}
        private static final EnumEntries<Attachment_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Ten constants, registered in declaration order starting with deleted_comment_failed. By the
     * time code outside the class reads any of them, all ten constructors have run.
     */
    public static enum Comment_Events implements EventProtocol {

        deleted_comment_failed(2068707641288L),
        edit_comment_attachment_added(2071034491395L),
        delete_comment_successful(2068707621806L),
        add_comment_failed(2068707571877L),
        edit_comment_successful(2068707594495L),
        edit_comment_failed(2068707621152L),
        comment_long_pressed(2080113683883L),
        add_comment_attachment_added(2071033883149L),
        add_comment_successful(2068707551580L),
        overflow_menu_clicked(2080113683873L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Comment_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Ten entries, and getEntries().get(i) is the same object as the constant whose ordinal()
         * is i.
         */
        public static EnumEntries<Comment_Events> getEntries(){return entries;}
        private static final EnumEntries<Comment_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // The argument here is this constant itself, as passed by the constructor.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Constant names mix leading capitals and lower case, and valueOf is case-sensitive.
     * valueOf("Add_Script_Executed") returns a constant, but valueOf("add_Script_Executed") throws
     * IllegalArgumentException.
     */
    public static enum Conditional_or_Conditional_Script implements EventProtocol {

        Transition_Script_Executed(2141034649606L),
        Add_Script_Executed(2141034650344L),
        detail_Script_Executed(2141034650024L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Private, like every enum constructor, so the only instances that ever exist are the
         * three declared constants.
         */
        private Conditional_or_Conditional_Script(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Conditional_or_Conditional_Script> getEntries(){return entries;}
        private static final EnumEntries<Conditional_or_Conditional_Script> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Has a single constant, custom_view_added, so getEntries() has size 1.
     */
    public static enum CustomView_Usage implements EventProtocol {

        custom_view_added(2068692649071L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Runs exactly once for this enum, since it declares one constant.
         */
        private CustomView_Usage(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<CustomView_Usage> getEntries(){return entries;}
        private static final EnumEntries<CustomView_Usage> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * The ordinals are 0, 1 and 2 in declaration order. encryption_failed has the largest value,
     * 2132228793285, yet ordinal 1, and compareTo and sorting follow ordinal, not getValue().
     */
    public static enum Data_Encryption implements EventProtocol {

        encryption_started(2132225000901L),
        encryption_failed(2132228793285L),
        encryption_completed_successfully(2132225074433L);

        /**
         * Creates three independent delegates, one per constant.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Data_Encryption(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Data_Encryption> getEntries(){return entries;}
        /**
         * Created once during class initialization and reused by every getEntries call.
         */
        private static final EnumEntries<Data_Encryption> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * job_field_data_to_be_inserted is declared second but has the smaller value (2114724747447
     * against 2114724895061). This is another case where value order and ordinal order disagree.
     */
    public static enum Database_Events implements EventProtocol {

        job_field_data_fetched(2114724895061L),
        job_field_data_to_be_inserted(2114724747447L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Both fields are set before register runs: the delegate initializer precedes the
         * constructor body, and value is assigned on the line before the call.
         */
        private Database_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Database_Events> getEntries(){return entries;}
        private static final EnumEntries<Database_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Thirteen constants, constructed one after another. If the delegate's register threw for any
     * of them, class initialization would fail with ExceptionInInitializerError, and later uses of
     * this enum would fail with NoClassDefFoundError.
     */
    public static enum Deeplinking_Events implements EventProtocol {

        user_detail_url_clicked(2140876142313L),
        report_detail_url_clicked(2140876141977L),
        add_job_url_clicked(2140876142545L),
        custom_view_jobs_url_clicked(2140876143051L),
        open_in_browser_clicked(2140960430381L),
        layout_list_url_clicked(2140876141865L),
        job_detail_url_clicked(2140876142085L),
        edit_user_url_clicked(2140876144863L),
        job_list_url_clicked(2140876141237L),
        user_list_url_clicked(2140876141413L),
        add_user_url_clicked(2140876142793L),
        layout_jobs_url_clicked(2140876143417L),
        org_list_url_clicked(2140876143313L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Deeplinking_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Deeplinking_Events> getEntries(){return entries;}
        /**
         * Holds thirteen elements, from user_detail_url_clicked through org_list_url_clicked.
         */
        private static final EnumEntries<Deeplinking_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // The parameter is typed Enum<?>, so the compiler accepts a constant of any enum here,
            // not only Deeplinking_Events.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Twelve constants whose values sit close together; for example,
     * save_as_draft_clicked_in_add_job is 2127131253697 and
     * save_as_draft_clicked_in_draft_job_back is 2127131253699. No code here checks that values
     * are distinct, so a copied literal would not be caught by this class.
     */
    public static enum Draft_Jobs implements EventProtocol {

        view_draft_jobs_list(2127131333065L),
        delete_draft_clicked_in_cannot_access_dialog(2127135246143L),
        save_as_draft_clicked_in_draft_job_back(2127131253699L),
        save_as_draft_clicked_in_drafted_transition(2130856132003L),
        save_as_draft_clicked_in_add_job(2127131253697L),
        add_job_clicked_in_draft_detail(2127131246105L),
        delete_draft_clicked_in_draft_list(2127134920549L),
        save_as_draft_clicked_in_transition_form(2130855132621L),
        save_as_draft_clicked_in_add_job_back(2127131293903L),
        save_as_draft_clicked_in_draft_detail(2127131333061L),
        draft_job_item_clicked(2127131293905L),
        retain_draft_clicked_in_cannot_access_dialog(2127135318037L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * The JVM invokes this once for each of the twelve constants. It cannot be called from
         * outside.
         */
        private Draft_Jobs(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * getEntries().size() is 12 here.
         */
        public static EnumEntries<Draft_Jobs> getEntries(){return entries;}
        private static final EnumEntries<Draft_Jobs> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Its single constant, search_clicked, is a different object from Modules_Usage.search_clicked
     * and carries a different value (2141096805388 against 2068692649111), so == between the two
     * is always false.
     */
    public static enum Drop_Down implements EventProtocol {

        search_clicked(2141096805388L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Drop_Down(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Drop_Down> getEntries(){return entries;}
        /**
         * A one-element list holding search_clicked.
         */
        private static final EnumEntries<Drop_Down> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Has 28 constants, the most of any group here. The suffixes are spelled differently in
     * places, such as jobList versus JobList in date_filter_applied_in_jobList and
     * date_and_dateTime_applied_in_JobList, so valueOf must be given the exact spelling.
     */
    public static enum Filter_Events implements EventProtocol {

        add_clicked_jobList(2141134753979L),
        date_filter_applied_in_myRequest(2141047124574L),
        radio_filter_applied_jobList(2141134768344L),
        dateTime_filter_applied_in_myRequest(2141047124752L),
        int_filter_applied_myRequest(2141134761412L),
        date_and_dateTime_applied_in_JobList(2141047124018L),
        dropdown_filter_applied_jobList(2141134754951L),
        user_dropDown_applied_jobList(2141134764168L),
        date_filter_applied_in_jobList(2141047118024L),
        date_and_dateTime_applied_in_myRequest(2141047125036L),
        int_filter_applied_jobList(2141134760896L),
        checkbox_filter_applied_jobList(2141134767180L),
        showall_clicked_jobList(2141134754295L),
        email_filter_applied_jobList(2141134763350L),
        add_clicked_myRequest(2141134754093L),
        phoneNumber_filter_applied_jobList(2141134755175L),
        clear_all_clicked_jobList(2141134752855L),
        clear_all_clicked_myRequest(2141134753971L),
        decimal_filter_applied_jobList(2141134761908L),
        dateTime_filter_applied_in_JobList(2141047118642L),
        phoneNumber_filter_applied_myRequest(2141134755633L),
        decimal_filter_applied_myRequest(2141134761092L),
        dropdown_filter_applied_myRequest(2141134755019L),
        showall_clicked_myRequest(2141134754565L),
        checkbox_filter_applied_myRequest(2141134768078L),
        radio_filter_applied_myRequest(2141134768696L),
        email_filter_applied_myRequest(2141134763702L),
        user_dropDown_applied_myRequest(2141134764660L);

        /**
         * Twenty-eight separate delegate objects are created, one per constant, during this enum's
         * class initialization.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Filter_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The order follows declaration, not the jobList/myRequest pairing, so code that walks the
         * list sees the two variants interleaved.
         */
        public static EnumEntries<Filter_Events> getEntries(){return entries;}
        private static final EnumEntries<Filter_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Fifteen constants. Some names, such as job_modified_date_selected, also appear in
     * SortBy_Events, but the values differ (2068439308090 here, 2068439495584 there) and the types
     * differ, so a switch over one enum never matches a constant of the other.
     */
    public static enum GroupBy_Events implements EventProtocol {

        service_job_none_selected(2068621351932L),
        request_timeline_selected(2141469925228L),
        my_req_none_selected(2068621184291L),
        service_job_priority_selected(2068621368923L),
        job_priority_selected(2068439308698L),
        job_modified_date_selected(2068439308090L),
        my_req_priority_selected(2068621299280L),
        request_by_service_selected(2141469925942L),
        service_job_due_date_selected(2068621332075L),
        service_job_modified_date_selected(2068621332887L),
        job_due_date_selected(2068439286434L),
        my_req_modified_date_selected(2068621165387L),
        job_none_selected(2068439327016L),
        my_req_due_date_selected(2068621313263L),
        request_specific_service_selected(2141469927122L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Registration runs in declaration order, from service_job_none_selected to
         * request_specific_service_selected.
         */
        private GroupBy_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<GroupBy_Events> getEntries(){return entries;}
        private static final EnumEntries<GroupBy_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Two constants registered one after the other at class initialization.
     */
    public static enum IAM_Events implements EventProtocol {

        oauth_error_occured(2068708042339L),
        token_fetch_failed(2068692649075L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private IAM_Events(long value){
            this.value = value;
            this.register(this);
        }

        /**
         * The value stays a long all the way out. Casting it to int would lose the high bits,
         * since 2068708042339 is beyond the int range.
         */
        public final long getValue() {return this.value;}
        public static EnumEntries<IAM_Events> getEntries(){return entries;}
        private static final EnumEntries<IAM_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Four constants whose values rise in declaration order (ending 851, 873, 897 and 911), though
     * ordering by compareTo still uses ordinals 0 to 3. The same four names exist in
     * Video_Resolution with other values.
     */
    public static enum Image_Resolution implements EventProtocol {

        original_selected(2085597802851L),
        high_selected(2085597802873L),
        medium_selected(2085597802897L),
        low_selected(2085597802911L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Image_Resolution(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The elements appear in the order original_selected, high_selected, medium_selected,
         * low_selected, which is also ordinal order.
         */
        public static EnumEntries<Image_Resolution> getEntries(){return entries;}
        private static final EnumEntries<Image_Resolution> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Fourteen constants; their ordinals run from 0 for edit_job_successful to 13 for
     * job_attachment_save_success.
     */
    public static enum Job_Events implements EventProtocol {

        edit_job_successful(2068707472944L),
        edit_job_failed_due_to_invalid_phone_number(2141018222247L),
        bottom_refresh_clicked(2080773033653L),
        form_field_relation_clicked(2137040276367L),
        edit_job_failed(2068707493624L),
        delete_job_failed(2068707516948L),
        form_field_lookup_clicked(2137033162223L),
        edit_job_clicked(2080524524965L),
        edit_job_showmore_clicked(2080527278029L),
        job_attachment_save_failed(2093535040641L),
        delete_job_successful(2068707516390L),
        related_jobs_clicked(2137040362461L),
        job_attachment_download_success(2093547604027L),
        job_attachment_save_success(2093541326605L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Same construction order as every enum here: the delegate initializer first, then value,
         * then register(this).
         */
        private Job_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Because the list is built after all fourteen constants exist, a call to this during
         * their construction would return null.
         */
        public static EnumEntries<Job_Events> getEntries(){return entries;}
        private static final EnumEntries<Job_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Seven constants, all registered before any of them is reachable from other classes.
     */
    public static enum Layout_Events implements EventProtocol {

        remove_layout_user_success(2141469920554L),
        remove_layout_user_failed(2141469922174L),
        update_profile_in_layout_user_failed(2141469921460L),
        manage_user_option_clicked(2141469917106L),
        update_profile_in_layout_user_success(2141469918958L),
        add_layout_user_failed(2141469920558L),
        add_user_in_layout_success(2141469918952L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Layout_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Seven elements in declaration order, starting with remove_layout_user_success.
         */
        public static EnumEntries<Layout_Events> getEntries(){return entries;}
        private static final EnumEntries<Layout_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // A null argument fails here with NullPointerException, so the delegate never sees
            // null.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Seven constants; sqlite_insert_update_failed has ordinal 0 and value 2071838540725.
     */
    public static enum Migration_Events implements EventProtocol {

        sqlite_insert_update_failed(2071838540725L),
        scope_update_successful(2068299928712L),
        migrated_to_mproxy_two(2068299816046L),
        user_db_migrated_successfully(2068217314230L),
        sqlite_prepare_statement_failed(2071838390949L),
        scope_update_failed(2068299950134L),
        sqlite_fetch_query_failed(2071838646163L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Runs seven times during class initialization, once per constant.
         */
        private Migration_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Migration_Events> getEntries(){return entries;}
        private static final EnumEntries<Migration_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Sixteen constants. Request_list_clicked starts with a capital letter while the rest do not,
     * and name() and valueOf keep that exact case.
     */
    public static enum Modules_Usage implements EventProtocol {

        job_list_clicked(2068692649099L),
        reports_clicked(2068692649109L),
        service_list_clicked(2068692649113L),
        job_filter_clicked(2068692649097L),
        user_list_clicked(2104306025833L),
        notification_clicked(2068692649105L),
        push_notification_clicked(2068692649107L),
        filter_request_list_clicked(2068692649091L),
        job_detailed_through_push_notification(2068692649095L),
        job_list_clicked_through_service_list(2068692649101L),
        filter_job_list_clicked(2068692649089L),
        settings_clicked(2068692649115L),
        search_clicked(2068692649111L),
        my_request_clicked(2068692649103L),
        Request_list_clicked(2141469904718L),
        job_detail_clicked(2068692649093L);

        /**
         * Each of the sixteen constants holds its own delegate, created just before its
         * constructor body runs.
         */
        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Modules_Usage(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Contains sixteen constants, in the declaration order shown above.
         */
        public static EnumEntries<Modules_Usage> getEntries(){return entries;}
        private static final EnumEntries<Modules_Usage> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Two constants; parse_exception is declared first and so has ordinal 0.
     */
    public static enum Parser_Exceptions implements EventProtocol {

        parse_exception(2068692649121L),
        comment_parse_exception(2068692649119L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Parser_Exceptions(long value){
            this.value = value;
            this.register(this);
        }

        /**
         * The stored long is returned unchanged, for example 2068692649119 for
         * comment_parse_exception.
         */
        public final long getValue() {return this.value;}
        public static EnumEntries<Parser_Exceptions> getEntries(){return entries;}
        private static final EnumEntries<Parser_Exceptions> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Twelve constants. The enabled and disabled variants are separate constants with separate
     * values, for example send_crash_reports_disabled 2068692649131 and send_crash_reports_enabled
     * 2068692649133.
     */
    public static enum Privacy_Events implements EventProtocol {

        send_push_notification_changed(2077758195192L),
        review_settings_clicked_from_privacy_onBoarding(2068692649081L),
        send_push_notification_dialog_shown(2080117144099L),
        send_crash_reports_disabled(2068692649131L),
        send_push_notification_agreed(2077758138000L),
        privacy_and_security_settings_opened(2068692649079L),
        send_diagnosis_and_usage_statistics_disabled(2068692649135L),
        send_anonymously(2068692649129L),
        send_crash_reports_enabled(2068692649133L),
        include_email_address(2068692649127L),
        send_diagnosis_and_usage_statistics_enabled(2068692649137L),
        send_push_notification_disagreed(2077758176422L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Registers each of the twelve constants in turn, while the enum class is initialized.
         */
        private Privacy_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Privacy_Events> getEntries(){return entries;}
        private static final EnumEntries<Privacy_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Three constants, constructed in the order shown.
     */
    public static enum Push_Notification_Events implements EventProtocol {

        fcm_token_delete_after_scope_update_failed(2068300093115L),
        fcm_token_deleted_after_scope_update_successfully(2068300070344L),
        getting_FCM_token_failed(2068299972224L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Push_Notification_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Returns a three-element list, with getting_FCM_token_failed last.
         */
        public static EnumEntries<Push_Notification_Events> getEntries(){return entries;}
        private static final EnumEntries<Push_Notification_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // Called from the constructor with the constant being built. Any later call reaches
            // the same delegate object.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Single constant Rc_value_fetch_failed, so class initialization creates one delegate and
     * makes one register call.
     */
    public static enum Remote_configuration implements EventProtocol {

        Rc_value_fetch_failed(2085597802807L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Remote_configuration(long value){
            this.value = value;
            this.register(this);
        }

        /**
         * Returns 2085597802807 for the only constant.
         */
        public final long getValue() {return this.value;}
        public static EnumEntries<Remote_configuration> getEntries(){return entries;}
        private static final EnumEntries<Remote_configuration> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Mixes upper-case names such as GROUP_TEXT_COPY_CHANGED with lower-case
     * go_to_google_play_clicked. Java treats them alike, and name() returns each as spelled.
     */
    public static enum Settings_Events implements EventProtocol {

        GROUP_TEXT_COPY_CHANGED(2140998395691L),
        go_to_google_play_clicked(2068692649125L),
        EVENT_TEXT_COPY_DISABLED(2140998396107L),
        EVENT_TEXT_COPY_ENABLED(2140998396063L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Four constants pass through here, so register runs four times for this enum.
         */
        private Settings_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<Settings_Events> getEntries(){return entries;}
        /**
         * Declaration order puts GROUP_TEXT_COPY_CHANGED at index 0 and EVENT_TEXT_COPY_ENABLED at
         * index 3.
         */
        private static final EnumEntries<Settings_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Ten constants. The three login_error_dialog constants have values ending 119, 121 and 123,
     * but they are declared in a different order, so their ordinals do not follow their values.
     */
    public static enum SignIn_Events implements EventProtocol {

        signin_normal_success(2068692649145L),
        signin_normal_button_tapped(2068692649143L),
        signin_google_button_tapped(2068692649139L),
        login_error_dialog_shown(2090787832119L),
        login_error_dialog_feedback_clicked(2090787832123L),
        signin_token_fetch_initiated(2090787832125L),
        signin_google_success(2068692649141L),
        signin_failed(2068692649085L),
        signin_sso_success(2068692649147L),
        login_error_dialog_ok_button_clicked(2090787832121L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Each call sees a fully initialized delegate and a stored value before registration.
         */
        private SignIn_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * A ten-element list whose order matches ordinal().
         */
        public static EnumEntries<SignIn_Events> getEntries(){return entries;}
        private static final EnumEntries<SignIn_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Seven constants whose names are repeated exactly in SignIn_TLS_Browser_Not_Found_Events. The
     * two sets are separate types, and for example signin_browser_enabled is 2068692649153 here
     * but 2090362435450 there.
     */
    public static enum SignIn_Google_Browser_Not_Found_Events implements EventProtocol {

        signin_install_browser_shown(2068692649161L),
        signin_browser_canceled(2068692649151L),
        signin_browser_updated(2068692649157L),
        signin_browser_enabled(2068692649153L),
        signin_enable_browser_shown(2068692649159L),
        signin_update_browser_shown(2068692649163L),
        signin_browser_installed(2068692649155L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private SignIn_Google_Browser_Not_Found_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The list is specific to this enum and never includes constants of the TLS variant,
         * despite the shared names.
         */
        public static EnumEntries<SignIn_Google_Browser_Not_Found_Events> getEntries(){return entries;}
        private static final EnumEntries<SignIn_Google_Browser_Not_Found_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // Rejects null with NullPointerException before forwarding.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Same seven names as the Google variant above. Lookups must go through the right enum type,
     * because valueOf on one never returns a constant of the other.
     */
    public static enum SignIn_TLS_Browser_Not_Found_Events implements EventProtocol {

        signin_install_browser_shown(2068692649175L),
        signin_browser_canceled(2068692649167L),
        signin_browser_updated(2068692649171L),
        signin_browser_enabled(2090362435450L),
        signin_enable_browser_shown(2068692649173L),
        signin_update_browser_shown(2068692649177L),
        signin_browser_installed(2068692649169L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private SignIn_TLS_Browser_Not_Found_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Seven elements, from signin_install_browser_shown to signin_browser_installed.
         */
        public static EnumEntries<SignIn_TLS_Browser_Not_Found_Events> getEntries(){return entries;}
        private static final EnumEntries<SignIn_TLS_Browser_Not_Found_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * One constant, signout_failed, so getEntries() has size 1.
     */
    public static enum SignOut_Events implements EventProtocol {

        signout_failed(2080234979191L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private SignOut_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The single-element list is built once and returned on every call.
         */
        public static EnumEntries<SignOut_Events> getEntries(){return entries;}
        private static final EnumEntries<SignOut_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Fifteen constants. Some names, such as job_due_date_selected, also exist in GroupBy_Events
     * with different values (2068439475434 here, 2068439286434 there).
     */
    public static enum SortBy_Events implements EventProtocol {

        request_updated_date_selected(2141469930490L),
        request_created_date_selected(2141469928248L),
        my_req_alphabatical_order_selected(2068621486974L),
        job_modified_date_selected(2068439495584L),
        service_job_created_date_selected(2068621561601L),
        job_alphabatical_order_selected(2068439514240L),
        service_job_due_date_selected(2068621521825L),
        service_job_modified_date_selected(2068621540490L),
        job_due_date_selected(2068439475434L),
        my_req_modified_date_selected(2068621434195L),
        request_due_date_selected(2141469930482L),
        service_job_alphabetical_order_selected(2068621504903L),
        job_created_date_selected(2068439495162L),
        my_req_created_date_selected(2068621452326L),
        my_req_due_date_selected(2068621467508L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Runs for each of the fifteen constants in declaration order, beginning with
         * request_updated_date_selected.
         */
        private SortBy_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        public static EnumEntries<SortBy_Events> getEntries(){return entries;}
        private static final EnumEntries<SortBy_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Twelve constants. audio_file_added also exists in job_detail, with value 2141167477087 here
     * and 2141167476925 there, so the two constants are distinct objects.
     */
    public static enum Transition_Events implements EventProtocol {

        transition_failed_due_to_invalid_phone_number(2141018222819L),
        transition_failed_from_job_detail(2068692649183L),
        transition_failed_from_job_list(2068692649185L),
        transition_success_from_extension(2068692649189L),
        transition_success_from_job_detail(2068692649191L),
        transition_success_from_job_list(2068692649193L),
        transition_field_lookup_clicked(2137046562694L),
        transition_failed_from_during_layout(2068692649181L),
        audio_file_added(2141167477087L),
        transition_field_relation_clicked(2137046583406L),
        transition_success_from_during_layout(2068692649187L),
        transition_failed_from_extension(2090362435564L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Stores the value and then registers, so by the end of class initialization all twelve
         * delegates have been called once.
         */
        private Transition_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The list has twelve elements, starting with
         * transition_failed_due_to_invalid_phone_number.
         */
        public static EnumEntries<Transition_Events> getEntries(){return entries;}
        private static final EnumEntries<Transition_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Eleven constants, with ordinals 0 for delete_user_success through 10 for edit_user_clicked.
     */
    public static enum User_Events implements EventProtocol {

        delete_user_success(2089243023868L),
        user_search_clicked(2124134723757L),
        reactivate_clicked_from_detail(2104312266433L),
        deactivate_clicked(2104312293265L),
        edit_user_success(2089243023862L),
        reactivate_clicked_from_list(2104312163021L),
        add_user_clicked(2089243023926L),
        reinvite_clicked_from_detail(2104312129341L),
        add_user_success(2089243023808L),
        reinvite_clicked_from_list(2104312042837L),
        edit_user_clicked(2089243023840L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private User_Events(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Returns the eleven constants in that ordinal order.
         */
        public static EnumEntries<User_Events> getEntries(){return entries;}
        private static final EnumEntries<User_Events> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // The only precondition is a non-null argument; anything else is passed straight to
            // the delegate.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Shares its four names with Image_Resolution but not its values; for example, high_selected
     * is 2085599042047 here and 2085597802873 there.
     */
    public static enum Video_Resolution implements EventProtocol {

        original_selected(2085597802953L),
        high_selected(2085599042047L),
        medium_selected(2085599042065L),
        low_selected(2085599042083L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Four constructor runs, each creating and then registering one constant.
         */
        private Video_Resolution(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The order is original_selected, high_selected, medium_selected, low_selected.
         */
        public static EnumEntries<Video_Resolution> getEntries(){return entries;}
        private static final EnumEntries<Video_Resolution> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Single constant campaign_data, so exactly one delegate is created and registered.
     */
    public static enum Zanalytics implements EventProtocol {

        campaign_data(2070227559070L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private Zanalytics(long value){
            this.value = value;
            this.register(this);
        }

        /**
         * Returns 2070227559070, the only value in this enum.
         */
        public final long getValue() {return this.value;}
        public static EnumEntries<Zanalytics> getEntries(){return entries;}
        private static final EnumEntries<Zanalytics> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * One constant, audio_played. The lower-case type name is still an ordinary enum type.
     */
    public static enum audio implements EventProtocol {

        audio_played(2141167477795L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private audio(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Always a one-element list containing audio_played.
         */
        public static EnumEntries<audio> getEntries(){return entries;}
        private static final EnumEntries<audio> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Fifteen constants. Names combine a form prefix (add_form, edit_form, transition_form) with a
     * field kind, but the declaration order interleaves them, so ordinals do not group by prefix.
     */
    public static enum custom_fields implements EventProtocol {

        transition_form_table_lookup_updated(2140958775489L),
        add_form_api_lookup_updated(2140958774525L),
        add_form_table_lookup_updated(2140958774621L),
        edit_form_relation_field_updated(2140958775289L),
        transition_form_api_lookup_updated(2140958775485L),
        edit_form_api_lookup_updated(2140958774979L),
        add_form_relation_field_updated(2140958774717L),
        edit_form_db_lookup_updated(2140958774929L),
        transition_form_relation_field_updated(2140958775577L),
        edit_form_table_lookup_updated(2140958775039L),
        add_form_db_lookup_updated(2140958774475L),
        transition_form_db_lookup_updated(2140958775431L),
        transition_form_field_lookup_updated(2140958775335L),
        edit_form_field_lookup_updated(2140958774921L),
        add_form_field_lookup_updated(2140958774395L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Registers all fifteen constants during class initialization, in the interleaved order
         * above.
         */
        private custom_fields(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Fifteen entries in declaration order, with transition_form_table_lookup_updated first.
         */
        public static EnumEntries<custom_fields> getEntries(){return entries;}
        private static final EnumEntries<custom_fields> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * One constant, external_cache_not_available, holding the value 2080431579663.
     */
    public static enum device_stats implements EventProtocol {

        external_cache_not_available(2080431579663L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private device_stats(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The list holds just external_cache_not_available.
         */
        public static EnumEntries<device_stats> getEntries(){return entries;}
        private static final EnumEntries<device_stats> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Three constants; comment_extensions_clicked is declared first and has ordinal 0.
     */
    public static enum extensions implements EventProtocol {

        comment_extensions_clicked(2080113683899L),
        job_detail_extension_clicked(2080039489389L),
        attachment_extension_clicked(2080118950245L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private extensions(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Three elements, ending with attachment_extension_clicked.
         */
        public static EnumEntries<extensions> getEntries(){return entries;}
        private static final EnumEntries<extensions> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * A single constant, start_reading_logs_failed, so the constructor and register each run once.
     */
    public static enum general_analytics implements EventProtocol {

        start_reading_logs_failed(2090787832117L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private general_analytics(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Returns a one-element list.
         */
        public static EnumEntries<general_analytics> getEntries(){return entries;}
        private static final EnumEntries<general_analytics> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Seven constants. Names like assignee_changed and audio_file_added also appear in job_list
     * and Transition_Events, each with its own value, so the enum type decides which constant is
     * meant.
     */
    public static enum job_detail implements EventProtocol {

        assignee_changed(2140958761773L),
        priority_changed(2140958761901L),
        team_changed(2140958761821L),
        related_job_clicked(2140958762559L),
        audio_file_added(2141167476925L),
        related_job_value_clicked(2140958759577L),
        due_date_changed(2140958762029L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Runs seven times, and each run leaves one registered constant behind.
         */
        private job_detail(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Seven elements, from assignee_changed to due_date_changed.
         */
        public static EnumEntries<job_detail> getEntries(){return entries;}
        private static final EnumEntries<job_detail> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * One constant, assignee_changed, with value 2140958762741. This differs from
     * job_detail.assignee_changed, which is 2140958761773.
     */
    public static enum job_list implements EventProtocol {

        assignee_changed(2140958762741L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private job_list(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * A one-element list.
         */
        public static EnumEntries<job_list> getEntries(){return entries;}
        private static final EnumEntries<job_list> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Three constants; english_selected is declared last but has the smallest value,
     * 2141725419793.
     */
    public static enum localization implements EventProtocol {

        spanish_selected(2141725419797L),
        portuguese_brazil_selected(2141725420235L),
        english_selected(2141725419793L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        private localization(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * The list runs spanish_selected, portuguese_brazil_selected, english_selected, which is
         * declaration order rather than value order.
         */
        public static EnumEntries<localization> getEntries(){return entries;}
        private static final EnumEntries<localization> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }


    /**
     * Ten constants, ending with row_edited_thr_job_detail_form at ordinal 9.
     */
    public static enum sub_form implements EventProtocol {

        row_added_thr_edit_form(2080118950325L),
        row_added_thr_add_form(2080039489311L),
        values_long_clicked(2080039489303L),
        row_added_thr_transition_form(2141194175317L),
        row_detail_clicked(2080039489345L),
        row_edited_thr_transition_form(2141194175677L),
        rows_edited(2080039489321L),
        row_deleted(2080039489347L),
        row_edited_thr_edit_form(2081010996919L),
        row_edited_thr_job_detail_form(2081010996975L);

        private final QntrlEventProtocol delegate =  new QntrlEventProtocol();
        private final long value;

        /**
         * Ten constructor runs, each storing its value before registering the constant.
         */
        private sub_form(long value){
            this.value = value;
            this.register(this);
        }

        public final long getValue() {return this.value;}
        /**
         * Ten elements in declaration order.
         */
        public static EnumEntries<sub_form> getEntries(){return entries;}
        private static final EnumEntries<sub_form> entries = EnumEntriesKt.enumEntries(values());
        @Override
        public String getName() {
            return this.delegate.getName();
        }
        @Override
        public String getGroup() {
            return this.delegate.getGroup();
        }

        public void register(Enum<?> e) {
            // Throws NullPointerException for a null argument; otherwise the call is handed
            // unchanged to this constant's delegate.
            Intrinsics.checkNotNullParameter(e, "enum");
            this.delegate.register(e);
        }
    }
}
