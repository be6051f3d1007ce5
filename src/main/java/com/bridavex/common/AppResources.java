/*
 * Gives code a second name for each resource it needs. Every constant is a static final int set to
 * the same-named field of the generated R class, grouped into nested classes by resource type.
 * Nothing is computed here, so a value is always whatever the resource build assigns. Renaming or
 * deleting a resource stops this file from compiling, so it must be updated along with the
 * resources. Each nested class reads its R fields when it is first used.
 */
package com.bridavex.common;

// Maps the resource names the code uses to their generated R ids.
public final class AppResources {
    /**
     * String ids only; the text is looked up through a Context at run time, so it follows the
     * device locale and resource qualifiers. Every field is a plain int, so the compiler does not
     * stop a string id from being passed where a view or layout id is expected; the nested class
     * name is the only guard against mixing them.
     */
    public static final class StringRes {
        /**
         * Fields cannot be reassigned; to point a name at different text, change the resource, not
         * this line.
         */
        public static final int app_name = R.string.app_name;
        public static final int are_you_sure_disenchant = R.string.are_you_sure_disenchant;
        public static final int attention = R.string.attention;
        public static final int cancel = R.string.cancel;
        public static final int cant_get_offers = R.string.cant_get_offers;
        public static final int cant_transfer_g2a_code = R.string.cant_transfer_g2a_code;
        public static final int caption_email_chooser = R.string.caption_email_chooser;
        public static final int choose_one = R.string.choose_one;
        public static final int connections_problem = R.string.connections_problem;
        public static final int copied = R.string.copied;
        public static final int deselect_all = R.string.deselect_all;
        public static final int disenchant = R.string.disenchant;
        /**
         * Holds the id only; any format arguments are supplied by whoever fetches the string.
         */
        public static final int disenchant_format = R.string.disenchant_format;
        public static final int event_banned = R.string.event_banned;
        public static final int event_emulator_detected = R.string.event_emulator_detected;
        public static final int event_emulator_detected_expire = R.string.event_emulator_detected_expire;
        public static final int event_first_login = R.string.event_first_login;
        public static final int event_invalid_acount = R.string.event_invalid_acount;
        public static final int event_message_caption = R.string.event_message_caption;
        public static final int event_no_offer_data_for_unlogged = R.string.event_no_offer_data_for_unlogged;
        public static final int event_offer_completed = R.string.event_offer_completed;
        public static final int event_overview = R.string.event_overview;
        public static final int event_referral_added = R.string.event_referral_added;
        public static final int event_withdrawal = R.string.event_withdrawal;
        public static final int failed_to_refresh = R.string.failed_to_refresh;
        public static final int g2a_code = R.string.g2a_code;
        public static final int gained_from_refs = R.string.gained_from_refs;
        public static final int google_login_failed = R.string.google_login_failed;
        public static final int in_trade_offer = R.string.in_trade_offer;
        public static final int invite = R.string.invite;
        public static final int item_in_transfer = R.string.item_in_transfer;
        public static final int item_transferred = R.string.item_transferred;
        public static final int limit_accounts_exceeded = R.string.limit_accounts_exceeded;
        public static final int lost_items_only_for_disenchant = R.string.lost_items_only_for_disenchant;
        public static final int ok = R.string.ok;
        public static final int select_all = R.string.select_all;
        public static final int something_wrong = R.string.something_wrong;
        public static final int success_withdraw = R.string.success_withdraw;
        public static final int support = R.string.support;
        public static final int support_email_subject = R.string.support_email_subject;
        public static final int transfer_failed = R.string.transfer_failed;
        public static final int transfer_lost = R.string.transfer_lost;
        public static final int transfer_requested = R.string.transfer_requested;
        public static final int transferred = R.string.transferred;
        public static final int warehouse = R.string.warehouse;
        public static final int warehouse_formatted = R.string.warehouse_formatted;
        public static final int withdraw_warning = R.string.withdraw_warning;
        public static final int wrong_trade_url = R.string.wrong_trade_url;
        public static final int you_have_a_free_chest = R.string.you_have_a_free_chest;
        public static final int you_have_for_trade = R.string.you_have_for_trade;
    }

    /**
     * View ids for lookups such as findViewById, which returns null when the inflated layout has
     * no view with that id, so an entry here does not mean that a given layout contains it. Field
     * names copy the resource names exactly, camel-case ones like helpButton included, because
     * each initializer must name an existing R.id field.
     */
    public static final class IdRes {
        /**
         * An id is unique within R.id, but the same id may appear in several layouts; a lookup
         * searches only the view tree it is called on.
         */
        public static final int account_menu_item = R.id.account_menu_item;
        public static final int agreement_link_text_view = R.id.agreement_link_text_view;
        public static final int chest_menu_item = R.id.chest_menu_item;
        public static final int child_buttons_layout = R.id.child_buttons_layout;
        public static final int content_layout = R.id.content_layout;
        public static final int copy_button = R.id.copy_button;
        public static final int disenchant_button = R.id.disenchant_button;
        public static final int dont_show_checkbox = R.id.dont_show_checkbox;
        public static final int empty_layout = R.id.empty_layout;
        public static final int expire_date_text_view = R.id.expire_date_text_view;
        public static final int facebook_button = R.id.facebook_button;
        public static final int fail_layout = R.id.fail_layout;
        public static final int faq_link_text_view = R.id.faq_link_text_view;
        public static final int faq_menu_item = R.id.faq_menu_item;
        public static final int fragments_container = R.id.fragments_container;
        public static final int gained_ref_text_view = R.id.gained_ref_text_view;
        public static final int go_to_account_button = R.id.go_to_account_button;
        public static final int google_button = R.id.google_button;
        public static final int got_it_check_box = R.id.got_it_check_box;
        public static final int helpButton = R.id.helpButton;
        public static final int helpEditText = R.id.helpEditText;
        public static final int inventory_recycler_view = R.id.inventory_recycler_view;
        public static final int invite_menu_item = R.id.invite_menu_item;
        public static final int jackpot_view = R.id.jackpot_view;
        public static final int loot_date_text_view = R.id.loot_date_text_view;
        public static final int loot_description_text_view = R.id.loot_description_text_view;
        public static final int loot_image_view = R.id.loot_image_view;
        public static final int loot_name_text_view = R.id.loot_name_text_view;
        public static final int main_progress_bar = R.id.main_progress_bar;
        public static final int main_view = R.id.main_view;
        public static final int menu_layout = R.id.menu_layout;
        public static final int news_pager = R.id.news_pager;
        public static final int offerwall_menu_item = R.id.offerwall_menu_item;
        public static final int ok_button = R.id.ok_button;
        public static final int phone_image_view = R.id.phone_image_view;
        public static final int photo_image_view = R.id.photo_image_view;
        public static final int progress_bar = R.id.progress_bar;
        public static final int refcode_edit_text = R.id.refcode_edit_text;
        public static final int refcode_text_view = R.id.refcode_text_view;
        public static final int selected_all_button = R.id.selected_all_button;
        public static final int share_button = R.id.share_button;
        public static final int skip_button = R.id.skip_button;
        public static final int state_text_view = R.id.state_text_view;
        public static final int support_menu_item = R.id.support_menu_item;
        public static final int swipe_to_refresh_layout = R.id.swipe_to_refresh_layout;
        public static final int text_view = R.id.text_view;
        public static final int title_text_view = R.id.title_text_view;
        public static final int warehouse_menu_item = R.id.warehouse_menu_item;
        public static final int warn_layout = R.id.warn_layout;
        public static final int warn_text_view = R.id.warn_text_view;
        public static final int withdraw_button = R.id.withdraw_button;
    }

    /**
     * Layout ids of the kind a BaseFragment subclass returns from getLayoutId; inflating an int
     * that is not a layout resource fails at run time.
     */
    public static final class LayoutRes {
        /**
         * Each name maps one-to-one to a layout resource, so this set changes only when those
         * layouts are added, renamed or removed.
         */
        public static final int fragment_intro_page = R.layout.fragment_intro_page;
        public static final int fragment_inventory = R.layout.fragment_inventory;
        public static final int fragment_invite = R.layout.fragment_invite;
        public static final int fragment_login = R.layout.fragment_login;
        public static final int fragment_main = R.layout.fragment_main;
        public static final int fragment_photo = R.layout.fragment_photo;
        public static final int fragment_refcode = R.layout.fragment_refcode;
        public static final int fragment_support = R.layout.fragment_support;
        public static final int item_warehouse = R.layout.item_warehouse;
        public static final int layout_checkboxes = R.layout.layout_checkboxes;
    }

    /**
     * Animation ids in left and right pairs for sliding in and out; the caller decides which pair
     * goes with forward moves and which with backward ones.
     */
    public static final class AnimRes {
        public static final int slide_in_left = R.anim.slide_in_left;
        public static final int slide_in_right = R.anim.slide_in_right;
        public static final int slide_out_left = R.anim.slide_out_left;
        public static final int slide_out_right = R.anim.slide_out_right;
    }

    /**
     * Dimension ids; the size in pixels comes from Resources at run time, scaled to the screen
     * density, and never from this int itself.
     */
    public static final class DimenRes {
        public static final int action_bar_elevation = R.dimen.action_bar_elevation;
        public static final int news_pager_height = R.dimen.news_pager_height;
    }

    /**
     * Id of the ic_launcher drawable; the image is resolved for the screen density when it is
     * loaded.
     */
    public static final class DrawableRes {
        public static final int ic_launcher = R.drawable.ic_launcher;
    }

    /**
     * Color id; the actual color value is obtained through the resources, so using this int
     * directly as a color gives the wrong color.
     */
    public static final class ColorRes {
        public static final int transparent = R.color.transparent;
    }
}
