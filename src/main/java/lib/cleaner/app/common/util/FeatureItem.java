/*
 * Describes the app's feature tiles. FeatureType names a feature and its id for intents, and each
 * FeatureItem pairs a type with an icon and a title resource. Four fixed lists define the Home and
 * Tool entries, and the Tool tab's type lists are derived from two of them when the class loads.
 * fromId turns an intent id back into a type, and ResultAcitvity.titleOf searches the four lists
 * for a type's title.
 */
package lib.cleaner.app.common.util;

import com.jaldalix.noxcleaner.isecurity.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * A feature shown on the Home or Tool tab: its type, icon and title.
 */
public class FeatureItem {
    /**
     * FeatureLauncherActivity.openFeature dispatches on the ordinal, so the order is fixed. The
     * extra is the id sent in intents; 0 means no feature.
     */
    public enum FeatureType {
        /**
         * The extras run 1 to 14 with no gaps or repeats, so fromId finds at most one type per id.
         * A new type needs an unused non-zero extra.
         */
        JUNK_FILES(1), PHONE_BOOST(2), CPU_COOLER(3), ANTIVIRUS(4), POWER_SAVING(5), GAME_BOOST(6),
        APP_LOCK(7), SMART_CHARGER(8), DEEP_CLEAN(9), DUPLICATE_FILES(10), APP_MANAGER(11),
        GAME_SPACE(12), NOTIFICATION_CLEANER(13), PRIVACY_POLICY(14);

        /**
         * Also the PendingIntent request code for the service's notification actions, so each
         * value must stay distinct.
         */
        public final int extra;

        FeatureType(int extra) {
            this.extra = extra;
        }
    }

    /**
     * Has no users in this code; it only names the two list directions.
     */
    public enum Orientation { HORIZONTAL, VERTICAL }

    /**
     * A title and description held as plain strings, unlike FeatureItem, which holds resource ids.
     */
    public static class PermissionItem {
        public String title;
        public String description;

        public PermissionItem(String title, String description) {
            this.title = title;
            this.description = description;
        }
    }

    public FeatureType type;
    /**
     * icon and title are resource ids from R.drawable and R.string, not the loaded image and text;
     * callers resolve them.
     */
    public int icon;
    public int title;

    public FeatureItem(FeatureType type, int icon, int title) {
        this.type = type;
        this.icon = icon;
        this.title = title;
    }

    /**
     * Arrays.asList gives fixed-size lists: set works, but add and remove throw. Each list's
     * length is therefore fixed when it is built.
     */
    public static final List<FeatureItem> HOME_HORIZONTAL_ITEMS = Arrays.asList(
            new FeatureItem(FeatureType.PHONE_BOOST, R.drawable.ic_phone_boost, R.string.phone_boost),
            new FeatureItem(FeatureType.CPU_COOLER, R.drawable.ic_cpu_cooler, R.string.cpu_cooler),
            new FeatureItem(FeatureType.POWER_SAVING, R.drawable.ic_power_saving, R.string.power_saving),
            new FeatureItem(FeatureType.JUNK_FILES, R.drawable.ic_junk_files, R.string.junk_files));

    public static final List<FeatureItem> HOME_VERTICAL_ITEMS = Arrays.asList(
            new FeatureItem(FeatureType.ANTIVIRUS, R.drawable.ic_antivirus, R.string.antivirus),
            new FeatureItem(FeatureType.GAME_BOOST, R.drawable.ic_game_boost, R.string.game_boost),
            new FeatureItem(FeatureType.APP_LOCK, R.drawable.ic_app_lock, R.string.app_lock),
            new FeatureItem(FeatureType.SMART_CHARGER, R.drawable.ic_smart_charger, R.string.smart_charger),
            new FeatureItem(FeatureType.NOTIFICATION_CLEANER, R.drawable.ic_notification_cleaner, R.string.notification_cleaner));

    /**
     * A type may appear in several lists, such as JUNK_FILES here and in HOME_HORIZONTAL_ITEMS.
     * Anything that searches the lists stops at the first match it meets.
     */
    public static final List<FeatureItem> CLEAN_BOOST_ITEMS = Arrays.asList(
            new FeatureItem(FeatureType.JUNK_FILES, R.drawable.ic_junk_files, R.string.junk_files),
            new FeatureItem(FeatureType.DEEP_CLEAN, R.drawable.ic_deep_clean, R.string.deep_clean),
            new FeatureItem(FeatureType.DUPLICATE_FILES, R.drawable.ic_duplicate_files, R.string.duplicate_files),
            new FeatureItem(FeatureType.APP_MANAGER, R.drawable.ic_app_manager, R.string.app_manager),
            new FeatureItem(FeatureType.NOTIFICATION_CLEANER, R.drawable.ic_notification_cleaner, R.string.notification_cleaner));

    public static final List<FeatureItem> SECURITY_ITEMS = Arrays.asList(
            new FeatureItem(FeatureType.ANTIVIRUS, R.drawable.ic_antivirus, R.string.antivirus),
            new FeatureItem(FeatureType.APP_LOCK, R.drawable.ic_app_lock, R.string.app_lock),
            new FeatureItem(FeatureType.SMART_CHARGER, R.drawable.ic_smart_charger, R.string.smart_charger),
            new FeatureItem(FeatureType.GAME_SPACE, R.drawable.ic_game_boost, R.string.game_space),
            new FeatureItem(FeatureType.PRIVACY_POLICY, R.drawable.ic_privacy_policy, R.string.privacy_policy));

    /** The types of the Tool tab's two lists. */
    public static final List<FeatureType> toolFeatures = typesOf(CLEAN_BOOST_ITEMS);
    /**
     * Static fields initialise in the order they are written. This line and toolFeatures must stay
     * below the lists they read; moved above them, typesOf would get null and throw.
     */
    public static final List<FeatureType> extraToolFeatures = typesOf(SECURITY_ITEMS);

    /**
     * Copies the types in list order into a new ArrayList, keeping duplicates. The result can be
     * changed without touching the item list.
     */
    public static List<FeatureType> typesOf(List<FeatureItem> items) {
        List<FeatureType> types = new ArrayList<>();
        for (FeatureItem item : items) {
            types.add(item.type);
        }
        return types;
    }

    /** The type with this extra, or null for 0 or an unknown id. */
    public static FeatureType fromId(int id) {
        // A linear search over all types. Because extras are unique, an id matches at most one
        // type, and 0 matches none.
        for (FeatureType type : FeatureType.values()) {
            if (type.extra == id) {
                return type;
            }
        }
        return null;
    }
}
