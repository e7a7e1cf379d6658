/*
 * Runs one of four actions against a SharedPhotoFragment each time this one-argument function is
 * invoked, with an integer fixed at construction choosing the action. Kind 0 calls the fragment's
 * canGoBack() and kind 2 shows the fragment's popup menu if one is set. Kind 3 compresses the
 * fragment's photo, stores the file in a view model obtained from the fragment's lazy, and then
 * calls that view model's router. Kind 1 builds a fresh settings object and fills it with three
 * sticker assets, a two-level filter list, fonts, frames, overlays and three sticker categories.
 * It then points the load settings at the fragment's photo URI and hands the whole object, with
 * the host activity, to an editor builder. Kinds 1 to 3 read the fragment's fields at call time,
 * so one instance follows later changes to photoUri and popupMenu.
 */
package unnamed;

import android.net.Uri;
import android.view.View;
import android.widget.PopupMenu;

import com.evterex.R;

import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.Arrays;
import java.util.Iterator;

import app.chat.blur.SharedPhotoFragment;
import app.chat.blur.SharedPhotoSharedViewModel;

import ly.img.android.pesdk.backend.decoder.ImageSource;
import ly.img.android.pesdk.backend.model.state.AssetConfig;
import ly.img.android.pesdk.backend.model.state.EditorLoadSettings;
import ly.img.android.pesdk.ui.model.state.UiConfigFilter;
import ly.img.android.pesdk.ui.model.state.UiConfigFrame;
import ly.img.android.pesdk.ui.model.state.UiConfigOverlay;
import ly.img.android.pesdk.ui.model.state.UiConfigSticker;
import ly.img.android.pesdk.ui.model.state.UiConfigText;

import app.image.transform.BaseItemList;
import kotlin.collections.CollectionsKt;

/**
 * Extends Lambda and implements Function1, so an instance can be passed wherever a one-argument
 * Kotlin function is expected. One class serves four click actions, and the kind field, never the
 * argument, decides which one runs.
 */
public final class EditorClickListener extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {
    /**
     * Picks the branch in invoke and must be 0, 1, 2 or 3. It is final and set once in the
     * constructor, so an instance never switches action. Any other value makes every invoke call
     * end at the throw null below, before the argument is looked at.
     */
    public final int kind;
    /**
     * The target of every branch. It is typed Object, but each of the four branches casts it to
     * SharedPhotoFragment. An owner of another type therefore compiles and constructs fine, and
     * fails with ClassCastException only on the first invoke.
     */
    public final Object owner;

    /**
     * Stores the action kind and its target without checking either value. A bad kind or a wrong
     * owner type only shows up when invoke runs.
     */
    public EditorClickListener(int i, Object obj) {
        // The 1 passed to Lambda is the function's arity and matches the single parameter of
        // Function1.invoke.
        super(1);
        this.kind = i;
        this.owner = obj;
    }

    /**
     * Every branch that completes returns kotlin.Unit.INSTANCE. For kinds 0 to 2, obj is cast to View before the
     * null check, so a non-View argument throws ClassCastException. For kind 3 it is only compared
     * with null. A null obj never returns normally: throw null raises NullPointerException if the
     * call before it returns.
     */
    @Override
    public final Object invoke(Object obj) {
        // Copies the field into a local once, so the whole if-else chain below compares against
        // that one value.
        int kind = this.kind;
        // Kind 0 needs a non-null View argument. The fragment's canGoBack() is then called only
        // for its effects, its outcome is not inspected, and the branch returns Unit right after.
        if (kind == 0) {
            View view = (View) obj;
            if (view != null) {
                ((SharedPhotoFragment) this.owner).canGoBack();
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        } else if (kind == 1) {
            View view = (View) obj;
            if (view != null) {
                final SharedPhotoFragment sharedPhotoFragment = (SharedPhotoFragment) this.owner;
                // photoUri is read once into this local, and that same local is later written into
                // the load settings. A change to the field after this line therefore does not
                // change which image this click loads.
                Uri uri = sharedPhotoFragment.photoUri;
                if (uri != null) {
                    // A new settings object is created on every click, and everything below is
                    // written into that one object before it is handed to the builder at the end
                    // of the branch. Each config is fetched from it with a(Class), and each result
                    // is assigned to the config type named by its class argument.
                    final t0.a.a.a.a.l.g.i.f settingsList = new t0.a.a.a.a.l.g.i.f();
                    // AssetConfig receives only the three sticker images. Filters, fonts, frames,
                    // overlays and sticker categories are set on their own UI configs further
                    // down, each fetched from the same settingsList.
                    AssetConfig assetConfig = settingsList.a(AssetConfig.class);
                    // Each of the three g entries is built from an id string and the ImageSource
                    // made just before it from a drawable. The cups sticker category near the end
                    // of this branch reuses the same three id strings and drawables, so changes
                    // here need matching changes there.
                    t0.a.a.a.a.l.e.g[] assetSources = new t0.a.a.a.a.l.e.g[3];
                    ImageSource kopanFincanSource = ImageSource.create(com.evterex.R.drawable.sticker_kopan_fincan);
                    assetSources[0] = new t0.a.a.a.a.l.e.g("sticker_kopan_fincan", kopanFincanSource);
                    ImageSource lokumAskinaSource = ImageSource.create(com.evterex.R.drawable.sticker_lokum_askina);
                    assetSources[1] = new t0.a.a.a.a.l.e.g("sticker_lokum_askina", lokumAskinaSource);
                    ImageSource kitapKurduSource = ImageSource.create(com.evterex.R.drawable.sticker_kitap_kurdu);
                    assetSources[2] = new t0.a.a.a.a.l.e.g("sticker_kitap_kurdu", kitapKurduSource);
                    // Arrays.copyOf with the array's own length produces a new three-element array
                    // holding the same entries, and that array is what addAssets receives.
                    assetConfig.addAssets(Arrays.copyOf(assetSources, 3));
                    // The filter list has two levels. filterItems holds the top level: one plain
                    // entry for no filter, followed by seven folder entries. folderItems collects
                    // the entries of whichever folder is currently being built.
                    UiConfigFilter uiConfigFilter = settingsList.a(UiConfigFilter.class);
                    // Both lists are created once here. Only folderItems is emptied and refilled
                    // between folders, while filterItems keeps growing until it is passed to
                    // setItems after the last folder.
                    BaseItemList filterItems = new BaseItemList<>();
                    BaseItemList folderItems = new BaseItemList<>();
                    // Every filter entry pairs an id string with a string resource for its name.
                    // The resource is read into a local first and then passed as the second
                    // constructor argument.
                    int noneName = R.string.pesdk_filter_asset_none;
                    // brivatix_filter_none is added straight to filterItems, not to a folder, so
                    // it is the first top-level entry, added ahead of all seven folders.
                    filterItems.add(new t0.a.a.a.e.u.m.k("brivatix_filter_none", noneName));
                    int duotoneDesertName = R.string.pesdk_filter_asset_duotoneDesert;
                    // The duotone folder gets eight entries, desert through sunset, and its ids
                    // use the brivatix_duotone_ prefix. Every later folder uses brivatix_lut_ ids
                    // instead.
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_desert", duotoneDesertName));
                    int duotonePeachName = R.string.pesdk_filter_asset_duotonePeach;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_peach", duotonePeachName));
                    int duotoneClashName = R.string.pesdk_filter_asset_duotoneClash;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_clash", duotoneClashName));
                    int duotonePlumName = R.string.pesdk_filter_asset_duotonePlum;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_plum", duotonePlumName));
                    int duotoneBreezyName = R.string.pesdk_filter_asset_duotoneBreezy;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_breezy", duotoneBreezyName));
                    int duotoneDeepBlueName = R.string.pesdk_filter_asset_duotoneDeepBlue;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_deepblue", duotoneDeepBlueName));
                    int duotoneFrogName = R.string.pesdk_filter_asset_duotoneFrog;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_frog", duotoneFrogName));
                    int duotoneSunsetName = R.string.pesdk_filter_asset_duotoneSunset;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_duotone_sunset", duotoneSunsetName));
                    // The folder entry is built from a name resource, a category image and
                    // folderItems. It is constructed only after all eight duotone entries have
                    // been added, so folderItems holds the complete duotone set at that moment.
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_duotone, ImageSource.create(R.drawable.pesdk_filter_category_duotone), folderItems));
                    // folderItems is one list object reused for every folder. clear() runs right
                    // after each folder entry is constructed, and the next folder's entries are
                    // then added to that same object.
                    folderItems.clear();
                    // Black-and-white folder: seven entries, ad1920 through sin, the second folder
                    // added to filterItems.
                    int ad1920Name = R.string.pesdk_filter_asset_ad1920;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_ad1920", ad1920Name));
                    int bwName = R.string.pesdk_filter_asset_bw;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_bw", bwName));
                    int x400Name = R.string.pesdk_filter_asset_x400;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_x400", x400Name));
                    int lithoName = R.string.pesdk_filter_asset_litho;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_litho", lithoName));
                    int sepiaHighName = R.string.pesdk_filter_asset_sepiaHigh;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_sepiahigh", sepiaHighName));
                    int plateName = R.string.pesdk_filter_asset_plate;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_plate", plateName));
                    int sinName = R.string.pesdk_filter_asset_sin;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_sin", sinName));
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_b_and_w, ImageSource.create(R.drawable.pesdk_filter_category_b_w), folderItems));
                    folderItems.clear();
                    // Vintage folder: five entries. Its brivatix_lut_cool id is unrelated to the
                    // emoticon id brivatix_sticker_emoticons_cool further down. The two name
                    // resources are kept in separate locals, coolName and coolEmoticonName.
                    int bluesName = R.string.pesdk_filter_asset_blues;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_blues", bluesName));
                    int frontName = R.string.pesdk_filter_asset_front;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_front", frontName));
                    int texasName = R.string.pesdk_filter_asset_texas;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_texas", texasName));
                    int celsiusName = R.string.pesdk_filter_asset_celsius;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_celsius", celsiusName));
                    int coolName = R.string.pesdk_filter_asset_cool;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_cool", coolName));
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_vintage, ImageSource.create(R.drawable.pesdk_filter_category_vintage), folderItems));
                    folderItems.clear();
                    // Smooth folder: six entries, chest through pola669. Two of its ids match
                    // their resource names only in part: the kdynamic entry covered above, and
                    // pola669 two entries below.
                    int chestName = R.string.pesdk_filter_asset_chest;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_chest", chestName));
                    int winterName = R.string.pesdk_filter_asset_winter;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_winter", winterName));
                    int dynamicName = R.string.pesdk_filter_asset_dynamic;
                    // The id string and the name resource are set independently and do not always
                    // mirror each other. Here brivatix_lut_kdynamic goes with the dynamic name;
                    // search by the id string as written.
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_kdynamic", dynamicName));
                    int fallName = R.string.pesdk_filter_asset_fall;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_fall", fallName));
                    int leninName = R.string.pesdk_filter_asset_lenin;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_lenin", leninName));
                    // pola669 pairs with pesdk_filter_asset_669. The id adds a pola prefix that
                    // the resource name lacks, so neither can be derived from the other.
                    int pola669Name = R.string.pesdk_filter_asset_669;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_pola669", pola669Name));
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_smooth, ImageSource.create(R.drawable.pesdk_filter_category_smooth), folderItems));
                    folderItems.clear();
                    // Cold folder: six entries. Its last two pairs are spelled differently:
                    // bleachedblue goes with the bBlue resource and blueshadows with blueShade.
                    int elderName = R.string.pesdk_filter_asset_elder;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_elder", elderName));
                    int orchidName = R.string.pesdk_filter_asset_orchid;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_orchid", orchidName));
                    int bleachedName = R.string.pesdk_filter_asset_bleached;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_bleached", bleachedName));
                    int bleachedBlueName = R.string.pesdk_filter_asset_bBlue;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_bleachedblue", bleachedBlueName));
                    int breezeName = R.string.pesdk_filter_asset_breeze;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_breeze", breezeName));
                    int blueShadeName = R.string.pesdk_filter_asset_blueShade;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_blueshadows", blueShadeName));
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_cold, ImageSource.create(R.drawable.pesdk_filter_category_cold), folderItems));
                    folderItems.clear();
                    // Warm folder: five entries. brivatix_lut_sunset is a separate id from
                    // brivatix_duotone_sunset in the first folder and uses its own resource,
                    // pesdk_filter_asset_sunset rather than duotoneSunset. Eighties pairs with the
                    // 80s resource and nogreen with noGreen.
                    int sunsetName = R.string.pesdk_filter_asset_sunset;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_sunset", sunsetName));
                    int eightiesName = R.string.pesdk_filter_asset_80s;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_eighties", eightiesName));
                    int eveningName = R.string.pesdk_filter_asset_evening;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_evening", eveningName));
                    int k2Name = R.string.pesdk_filter_asset_k2;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_k2", k2Name));
                    int noGreenName = R.string.pesdk_filter_asset_noGreen;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_nogreen", noGreenName));
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_warm, ImageSource.create(R.drawable.pesdk_filter_category_warm), folderItems));
                    folderItems.clear();
                    // Legacy folder, the largest with 32 entries, ancient through twilight, and
                    // the last folder added to filterItems.
                    int ancientName = R.string.pesdk_filter_asset_ancient;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_ancient", ancientName));
                    // Here the id says cottoncandy while the resource says candy. Ids are matched
                    // exactly as written, not built from the resource name.
                    int candyName = R.string.pesdk_filter_asset_candy;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_cottoncandy", candyName));
                    int classicName = R.string.pesdk_filter_asset_classic;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_classic", classicName));
                    int colorfulName = R.string.pesdk_filter_asset_colorful;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_colorful", colorfulName));
                    int creamyName = R.string.pesdk_filter_asset_creamy;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_creamy", creamyName));
                    int fixieName = R.string.pesdk_filter_asset_fixie;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_fixie", fixieName));
                    int foodName = R.string.pesdk_filter_asset_food;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_food", foodName));
                    int fridgeName = R.string.pesdk_filter_asset_fridge;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_fridge", fridgeName));
                    int glamName = R.string.pesdk_filter_asset_glam;
                    // Likewise brivatix_lut_clam sits with the glam name, and the next entry,
                    // brivatix_lut_gobblin, with the goblin name. Keep the id strings exactly as they
                    // are when editing the names.
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_clam", glamName));
                    int goblinName = R.string.pesdk_filter_asset_goblin;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_gobblin", goblinName));
                    int hiconName = R.string.pesdk_filter_asset_hicon;
                    // highcontrast goes with the hicon resource and highcarb with carb, two more
                    // pairs whose id and resource name are spelled differently.
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_highcontrast", hiconName));
                    int carbName = R.string.pesdk_filter_asset_carb;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_highcarb", carbName));
                    int k1Name = R.string.pesdk_filter_asset_k1;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_k1", k1Name));
                    int k6Name = R.string.pesdk_filter_asset_k6;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_k6", k6Name));
                    int keenName = R.string.pesdk_filter_asset_keen;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_keen", keenName));
                    int lomoName = R.string.pesdk_filter_asset_lomo;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_lomo", lomoName));
                    int lomo100Name = R.string.pesdk_filter_asset_lomo100;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_lomo100", lomo100Name));
                    int lucidName = R.string.pesdk_filter_asset_lucid;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_lucid", lucidName));
                    int mellowName = R.string.pesdk_filter_asset_mellow;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_mellow", mellowName));
                    int neatName = R.string.pesdk_filter_asset_neat;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_neat", neatName));
                    int paleName = R.string.pesdk_filter_asset_pale;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_pale", paleName));
                    int pitchedName = R.string.pesdk_filter_asset_pitched;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_pitched", pitchedName));
                    // polasx goes with the sx resource, and seventies a few entries below goes
                    // with the 70s resource.
                    int polaSxName = R.string.pesdk_filter_asset_sx;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_polasx", polaSxName));
                    int pro400Name = R.string.pesdk_filter_asset_pro400;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_pro400", pro400Name));
                    int quoziName = R.string.pesdk_filter_asset_quozi;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_quozi", quoziName));
                    int settledName = R.string.pesdk_filter_asset_settled;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_settled", settledName));
                    int seventiesName = R.string.pesdk_filter_asset_70s;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_seventies", seventiesName));
                    int softName = R.string.pesdk_filter_asset_soft;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_soft", softName));
                    int steelName = R.string.pesdk_filter_asset_steel;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_steel", steelName));
                    int summerName = R.string.pesdk_filter_asset_summer;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_summer", summerName));
                    int tenderName = R.string.pesdk_filter_asset_tender;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_tender", tenderName));
                    int twilightName = R.string.pesdk_filter_asset_twilight;
                    folderItems.add(new t0.a.a.a.e.u.m.k("brivatix_lut_twilight", twilightName));
                    // Once this folder is added, filterItems has eight top-level entries covering
                    // 70 filters in all: the none entry plus 8, 7, 5, 6, 6, 5 and 32 in the seven
                    // folders.
                    filterItems.add(new t0.a.a.a.e.u.m.m(R.string.pesdk_filter_folder_legacy, ImageSource.create(R.drawable.pesdk_filter_category_legacy), folderItems));
                    folderItems.clear();
                    // The whole two-level list is installed with a single setItems call, made only
                    // after every folder has been built and added.
                    uiConfigFilter.filterList.setItems(filterItems);
                    // Font entries differ from filter entries: each pairs an id with a display
                    // string given as literal text, not a string-resource id. Changing a font
                    // label therefore means editing these literals.
                    UiConfigText uiConfigText = settingsList.a(UiConfigText.class);
                    BaseItemList fontItems = new BaseItemList<>();
                    // 23 font entries are added in this order, Open Sans first and Trash last.
                    // Some display strings keep their own casing and hyphens, such as BERNIER and
                    // OstrichSans-Black, and are passed exactly as written.
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_open_sans_bold", "Open Sans"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_aleo_bold", "Aleo"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_amaticsc", "Amaticsc"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_bernier_regular", "BERNIER"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_blogger_sans_light", "Blogger Sans"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_cheque_regular", "Cheque"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_compton_bold", "Compton"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_fira_sans_regular", "Fira Sans"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_gagalin_regular", "Gagalin"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_hagin_caps_thin", "Hagin Caps"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_intro_inline", "Intro Inline"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_lobster", "Lobster"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_nexa_script", "Nexa Script"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_ostrich_sans_black", "OstrichSans-Black"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_ostrich_sans_bold", "OstrichSans-Bold"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_oswald_semi_bold", "Oswald-SemiBold"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_panton_blackitalic_caps", "Panton-Black Italic Caps"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_panton_lightitalic_caps", "Panton-Light Italic Caps"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_perfograma", "Perfograma"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_poppins", "Poppins"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_static_bold", "Static"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_summer_light", "Summer"));
                    fontItems.add(new t0.a.a.a.e.u.m.n("brivatix_font_trash_hand", "Trash"));
                    // setItems is called once, after all 23 font entries are in fontItems.
                    uiConfigText.fontList.setItems(fontItems);
                    // Frames: five entries, each built from an id, a name resource and an image.
                    // The first, brivatix_frame_none, uses an option icon, and the other four use
                    // _thumb drawables named after their ids.
                    UiConfigFrame uiConfigFrame = settingsList.a(UiConfigFrame.class);
                    BaseItemList frameItems = new BaseItemList<>();
                    int frameNoneName = R.string.pesdk_frame_button_none;
                    frameItems.add(new t0.a.a.a.e.u.m.p("brivatix_frame_none", frameNoneName, ImageSource.create(R.drawable.brivatix_icon_option_frame_none)));
                    int frameDiaName = R.string.pesdk_frame_asset_dia;
                    frameItems.add(new t0.a.a.a.e.u.m.p("brivatix_frame_dia", frameDiaName, ImageSource.create(R.drawable.brivatix_frame_dia_thumb)));
                    int frameArtDecorName = R.string.pesdk_frame_asset_artDecor;
                    frameItems.add(new t0.a.a.a.e.u.m.p("brivatix_frame_art_decor", frameArtDecorName, ImageSource.create(R.drawable.brivatix_frame_art_decor_thumb)));
                    int frameBlackPassepartoutName = R.string.pesdk_frame_asset_blackPassepartout;
                    frameItems.add(new t0.a.a.a.e.u.m.p("brivatix_frame_black_passepartout", frameBlackPassepartoutName, ImageSource.create(R.drawable.brivatix_frame_black_passepartout_thumb)));
                    int frameWoodPassepartoutName = R.string.pesdk_frame_asset_woodPassepartout;
                    frameItems.add(new t0.a.a.a.e.u.m.p("brivatix_frame_wood_passepartout", frameWoodPassepartoutName, ImageSource.create(R.drawable.brivatix_frame_wood_passepartout_thumb)));
                    uiConfigFrame.frameItems.setItems(frameItems);
                    // Overlays: seven entries with the same id, name resource and image arguments
                    // as the frames. Every entry except the none entry uses a _thumb drawable
                    // named after its id, and the list goes into the config's layers field.
                    UiConfigOverlay uiConfigOverlay = settingsList.a(UiConfigOverlay.class);
                    BaseItemList overlayItems = new BaseItemList<>();
                    // The "none" overlay's preview image is brivatix_filter_preview_photo rather
                    // than an overlay thumbnail.
                    int overlayNoneName = R.string.pesdk_overlay_asset_none;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_none", overlayNoneName, ImageSource.create(R.drawable.brivatix_filter_preview_photo)));
                    int overlayGoldenName = R.string.pesdk_overlay_asset_golden;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_golden", overlayGoldenName, ImageSource.create(R.drawable.brivatix_overlay_golden_thumb)));
                    int overlayLightleakName = R.string.pesdk_overlay_asset_lightleak1;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_lightleak1", overlayLightleakName, ImageSource.create(R.drawable.brivatix_overlay_lightleak1_thumb)));
                    int overlayRainName = R.string.pesdk_overlay_asset_rain;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_rain", overlayRainName, ImageSource.create(R.drawable.brivatix_overlay_rain_thumb)));
                    int overlayMosaicName = R.string.pesdk_overlay_asset_mosaic;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_mosaic", overlayMosaicName, ImageSource.create(R.drawable.brivatix_overlay_mosaic_thumb)));
                    int overlayPaperName = R.string.pesdk_overlay_asset_paper;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_paper", overlayPaperName, ImageSource.create(R.drawable.brivatix_overlay_paper_thumb)));
                    int overlayVintageName = R.string.pesdk_overlay_asset_vintage;
                    overlayItems.add(new t0.a.a.a.e.u.m.u("brivatix_overlay_vintage", overlayVintageName, ImageSource.create(R.drawable.brivatix_overlay_vintage_thumb)));
                    uiConfigOverlay.layers.setItems(overlayItems);
                    // Sticker categories go into a fixed array of three, filled at index 0 with
                    // emoticons, 1 with shapes and 2 with cups, in that order.
                    UiConfigSticker uiConfigSticker = settingsList.a(UiConfigSticker.class);
                    t0.a.a.a.e.u.m.y[] stickerCategories = new t0.a.a.a.e.u.m.y[3];
                    // The emoticons category uses the grin drawable as its icon, the same image as
                    // its first entry.
                    int emoticonsCategoryName = R.string.brivatix_sticker_category_name_emoticons;
                    ImageSource emoticonsIcon = ImageSource.create(R.drawable.brivatix_sticker_emoticons_grin);
                    BaseItemList emoticonItems = new BaseItemList<>();
                    int grinName = R.string.brivatix_sticker_name_emoticons_grin;
                    // 58 emoticon entries follow, grin through chicken. For each one the id, the
                    // name resource and the drawable share the same suffix.
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_grin", grinName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_grin)));
                    int laughName = R.string.brivatix_sticker_name_emoticons_laugh;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_laugh", laughName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_laugh)));
                    int smileName = R.string.brivatix_sticker_name_emoticons_smile;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_smile", smileName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_smile)));
                    int winkName = R.string.brivatix_sticker_name_emoticons_wink;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_wink", winkName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_wink)));
                    int tongueOutWinkName = R.string.brivatix_sticker_name_emoticons_tongue_out_wink;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_tongue_out_wink", tongueOutWinkName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_tongue_out_wink)));
                    int angelName = R.string.brivatix_sticker_name_emoticons_angel;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_angel", angelName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_angel)));
                    int kissesName = R.string.brivatix_sticker_name_emoticons_kisses;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_kisses", kissesName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_kisses)));
                    int lovingName = R.string.brivatix_sticker_name_emoticons_loving;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_loving", lovingName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_loving)));
                    int kissName = R.string.brivatix_sticker_name_emoticons_kiss;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_kiss", kissName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_kiss)));
                    int waveName = R.string.brivatix_sticker_name_emoticons_wave;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_wave", waveName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_wave)));
                    int nerdName = R.string.brivatix_sticker_name_emoticons_nerd;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_nerd", nerdName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_nerd)));
                    // The local is called coolEmoticonName because coolName is already declared in
                    // this block for the vintage filter, and Java does not allow the same local
                    // name twice in one scope.
                    int coolEmoticonName = R.string.brivatix_sticker_name_emoticons_cool;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_cool", coolEmoticonName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_cool)));
                    int blushName = R.string.brivatix_sticker_name_emoticons_blush;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_blush", blushName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_blush)));
                    int duckfaceName = R.string.brivatix_sticker_name_emoticons_duckface;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_duckface", duckfaceName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_duckface)));
                    int furiousName = R.string.brivatix_sticker_name_emoticons_furious;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_furious", furiousName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_furious)));
                    int angryName = R.string.brivatix_sticker_name_emoticons_angry;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_angry", angryName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_angry)));
                    int steamingFuriousName = R.string.brivatix_sticker_name_emoticons_steaming_furious;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_steaming_furious", steamingFuriousName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_steaming_furious)));
                    int sadName = R.string.brivatix_sticker_name_emoticons_sad;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_sad", sadName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_sad)));
                    int anxiousName = R.string.brivatix_sticker_name_emoticons_anxious;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_anxious", anxiousName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_anxious)));
                    int cryName = R.string.brivatix_sticker_name_emoticons_cry;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_cry", cryName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_cry)));
                    int sobbingName = R.string.brivatix_sticker_name_emoticons_sobbing;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_sobbing", sobbingName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_sobbing)));
                    int loudCryName = R.string.brivatix_sticker_name_emoticons_loud_cry;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_loud_cry", loudCryName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_loud_cry)));
                    int wideGrinName = R.string.brivatix_sticker_name_emoticons_wide_grin;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_wide_grin", wideGrinName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_wide_grin)));
                    int impatientName = R.string.brivatix_sticker_name_emoticons_impatient;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_impatient", impatientName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_impatient)));
                    int tiredName = R.string.brivatix_sticker_name_emoticons_tired;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_tired", tiredName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_tired)));
                    int asleepName = R.string.brivatix_sticker_name_emoticons_asleep;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_asleep", asleepName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_asleep)));
                    int sleepyName = R.string.brivatix_sticker_name_emoticons_sleepy;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_sleepy", sleepyName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_sleepy)));
                    int deceasedName = R.string.brivatix_sticker_name_emoticons_deceased;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_deceased", deceasedName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_deceased)));
                    int attentionName = R.string.brivatix_sticker_name_emoticons_attention;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_attention", attentionName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_attention)));
                    int questionName = R.string.brivatix_sticker_name_emoticons_question;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_question", questionName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_question)));
                    int notSpeakingName = R.string.brivatix_sticker_name_emoticons_not_speaking_to_you;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_not_speaking_to_you", notSpeakingName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_not_speaking_to_you)));
                    int sickName = R.string.brivatix_sticker_name_emoticons_sick;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_sick", sickName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_sick)));
                    int pumpkinName = R.string.brivatix_sticker_name_emoticons_pumpkin;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_pumpkin", pumpkinName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_pumpkin)));
                    int boxerName = R.string.brivatix_sticker_name_emoticons_boxer;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_boxer", boxerName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_boxer)));
                    int ideaName = R.string.brivatix_sticker_name_emoticons_idea;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_idea", ideaName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_idea)));
                    int smokingName = R.string.brivatix_sticker_name_emoticons_smoking;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_smoking", smokingName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_smoking)));
                    int beerName = R.string.brivatix_sticker_name_emoticons_beer;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_beer", beerName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_beer)));
                    int skateboardName = R.string.brivatix_sticker_name_emoticons_skateboard;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_skateboard", skateboardName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_skateboard)));
                    int guitarName = R.string.brivatix_sticker_name_emoticons_guitar;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_guitar", guitarName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_guitar)));
                    int musicName = R.string.brivatix_sticker_name_emoticons_music;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_music", musicName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_music)));
                    int sunbathingName = R.string.brivatix_sticker_name_emoticons_sunbathing;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_sunbathing", sunbathingName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_sunbathing)));
                    int hippieName = R.string.brivatix_sticker_name_emoticons_hippie;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_hippie", hippieName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_hippie)));
                    int humourousName = R.string.brivatix_sticker_name_emoticons_humourous;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_humourous", humourousName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_humourous)));
                    int hitmanName = R.string.brivatix_sticker_name_emoticons_hitman;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_hitman", hitmanName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_hitman)));
                    int harryPotterName = R.string.brivatix_sticker_name_emoticons_harry_potter;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_harry_potter", harryPotterName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_harry_potter)));
                    int businessName = R.string.brivatix_sticker_name_emoticons_business;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_business", businessName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_business)));
                    int batmanName = R.string.brivatix_sticker_name_emoticons_batman;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_batman", batmanName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_batman)));
                    int skullName = R.string.brivatix_sticker_name_emoticons_skull;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_skull", skullName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_skull)));
                    int ninjaName = R.string.brivatix_sticker_name_emoticons_ninja;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_ninja", ninjaName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_ninja)));
                    int maskedName = R.string.brivatix_sticker_name_emoticons_masked;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_masked", maskedName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_masked)));
                    int alienName = R.string.brivatix_sticker_name_emoticons_alien;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_alien", alienName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_alien)));
                    int wrestlerName = R.string.brivatix_sticker_name_emoticons_wrestler;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_wrestler", wrestlerName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_wrestler)));
                    int devilName = R.string.brivatix_sticker_name_emoticons_devil;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_devil", devilName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_devil)));
                    int starName = R.string.brivatix_sticker_name_emoticons_star;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_star", starName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_star)));
                    int babyChickenName = R.string.brivatix_sticker_name_emoticons_baby_chicken;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_baby_chicken", babyChickenName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_baby_chicken)));
                    int rabbitName = R.string.brivatix_sticker_name_emoticons_rabbit;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_rabbit", rabbitName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_rabbit)));
                    int pigName = R.string.brivatix_sticker_name_emoticons_pig;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_pig", pigName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_pig)));
                    int chickenName = R.string.brivatix_sticker_name_emoticons_chicken;
                    emoticonItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_emoticons_chicken", chickenName, ImageSource.create(R.drawable.brivatix_sticker_emoticons_chicken)));
                    // The category is constructed from the full emoticonItems first and trimmed
                    // only afterwards. The removal loop below works on the category's W0 field,
                    // not on emoticonItems.
                    t0.a.a.a.e.u.m.y emoticonCategory = new t0.a.a.a.e.u.m.y("brivatix_sticker_list_emoticons", emoticonsCategoryName, emoticonsIcon, emoticonItems);
                    t0.a.a.a.f.e<t0.a.a.a.e.u.m.s> stickerList = emoticonCategory.W0;
                    // Throws if W0 is null, reporting the label "stickerList", so the removal loop
                    // never starts on a null value.
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stickerList, "stickerList");
                    // Remove a few of the default emoticons, the first match of each id
                    for (String removedId : CollectionsKt.listOf(new String[]{"brivatix_sticker_emoticons_smoking",
                            "brivatix_sticker_emoticons_masked", "brivatix_sticker_emoticons_hitman",
                            "brivatix_sticker_emoticons_beer"})) {
                        // A new iterator for each id restarts the scan at the first entry. Removal
                        // happens through stickerList.remove only after the scan has ended, so the
                        // collection is never changed while an iterator over it is in use. Each of
                        // the four ids appears once among the 58 entries added above: a
                        // stickerList holding exactly those would end with 54.
                        Iterator<t0.a.a.a.e.u.m.s> iterator = stickerList.iterator();
                        t0.a.a.a.e.u.m.s match = null;
                        while (iterator.hasNext()) {
                            t0.a.a.a.e.u.m.s candidate = iterator.next();
                            // Intrinsics.areEqual treats two nulls as equal and otherwise calls
                            // equals on the first value. An entry whose V0 is null therefore never
                            // matches any of these four non-null ids.
                            if (kotlin.jvm.internal.Intrinsics.areEqual((Object) candidate.V0, (Object) removedId)) {
                                match = candidate;
                                break;
                            }
                        }
                        // An id with no matching entry leaves match null and is simply skipped, so
                        // a missing sticker is not an error.
                        if (match != null) {
                            stickerList.remove(match);
                        }
                    }
                    // Index 0 gets the trimmed emoticons category.
                    stickerCategories[0] = emoticonCategory;
                    int shapesCategoryName = R.string.brivatix_sticker_category_name_shapes;
                    // The shapes category icon is badge_12, which is also the third shape entry
                    // added below.
                    ImageSource shapesIcon = ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_12);
                    BaseItemList shapeItems = new BaseItemList<>();
                    int badge01Name = R.string.brivatix_sticker_name_shapes_badge_01;
                    // 20 shape entries in all: 15 badges, two arrows and three sprays. They are
                    // added in the written order, which is not numeric (01, 04, 12, 06, ...).
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_01", badge01Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_01)));
                    int badge04Name = R.string.brivatix_sticker_name_shapes_badge_04;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_04", badge04Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_04)));
                    int badge12Name = R.string.brivatix_sticker_name_shapes_badge_12;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_12", badge12Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_12)));
                    int badge06Name = R.string.brivatix_sticker_name_shapes_badge_06;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_06", badge06Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_06)));
                    int badge13Name = R.string.brivatix_sticker_name_shapes_badge_13;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_13", badge13Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_13)));
                    int badge36Name = R.string.brivatix_sticker_name_shapes_badge_36;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_36", badge36Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_36)));
                    int badge08Name = R.string.brivatix_sticker_name_shapes_badge_08;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_08", badge08Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_08)));
                    int badge11Name = R.string.brivatix_sticker_name_shapes_badge_11;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_11", badge11Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_11)));
                    int badge35Name = R.string.brivatix_sticker_name_shapes_badge_35;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_35", badge35Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_35)));
                    int badge28Name = R.string.brivatix_sticker_name_shapes_badge_28;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_28", badge28Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_28)));
                    int badge32Name = R.string.brivatix_sticker_name_shapes_badge_32;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_32", badge32Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_32)));
                    int badge15Name = R.string.brivatix_sticker_name_shapes_badge_15;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_15", badge15Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_15)));
                    int badge20Name = R.string.brivatix_sticker_name_shapes_badge_20;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_20", badge20Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_20)));
                    int badge18Name = R.string.brivatix_sticker_name_shapes_badge_18;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_18", badge18Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_18)));
                    int badge19Name = R.string.brivatix_sticker_name_shapes_badge_19;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_badge_19", badge19Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_badge_19)));
                    int arrow02Name = R.string.brivatix_sticker_name_shapes_arrow_02;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_arrow_02", arrow02Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_arrow_02)));
                    int arrow03Name = R.string.brivatix_sticker_name_shapes_arrow_03;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_arrow_03", arrow03Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_arrow_03)));
                    int spray01Name = R.string.brivatix_sticker_name_shapes_spray_01;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_spray_01", spray01Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_spray_01)));
                    int spray04Name = R.string.brivatix_sticker_name_shapes_spray_04;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_spray_04", spray04Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_spray_04)));
                    int spray03Name = R.string.brivatix_sticker_name_shapes_spray_03;
                    shapeItems.add(new t0.a.a.a.e.u.m.s("brivatix_sticker_shapes_spray_03", spray03Name, ImageSource.create(R.drawable.brivatix_sticker_shapes_spray_03)));
                    // Shapes are not trimmed: the category is built from shapeItems and stored at
                    // index 1 directly.
                    stickerCategories[1] = new t0.a.a.a.e.u.m.y("brivatix_sticker_list_shapes", shapesCategoryName, shapesIcon, shapeItems);
                    // The cups category uses the sticker_kopan_fincan drawable as its icon. That
                    // is the same drawable as its first entry and as the first asset registered at
                    // the top of this branch.
                    ImageSource cupsIcon = ImageSource.create(com.evterex.R.drawable.sticker_kopan_fincan);
                    BaseItemList cupItems = new BaseItemList<>();
                    // com.evterex.R is imported, and a single-type import shadows any R in package
                    // unnamed, so the unqualified R used above and the fully qualified
                    // com.evterex.R here name the same class. These three ids have no brivatix_
                    // prefix and repeat the id strings given to addAssets.
                    cupItems.add(new t0.a.a.a.e.u.m.s("sticker_kopan_fincan", com.evterex.R.string.sticker_kopan_fincan, ImageSource.create(com.evterex.R.drawable.sticker_kopan_fincan)));
                    cupItems.add(new t0.a.a.a.e.u.m.s("sticker_lokum_askina", com.evterex.R.string.sticker_lokum_askina, ImageSource.create(com.evterex.R.drawable.sticker_lokum_askina)));
                    cupItems.add(new t0.a.a.a.e.u.m.s("sticker_kitap_kurdu", com.evterex.R.string.sticker_kitap_kurdu, ImageSource.create(com.evterex.R.drawable.sticker_kitap_kurdu)));
                    // The category id sticker_list_cups also lacks the brivatix_ prefix that the
                    // other two category ids use.
                    stickerCategories[2] = new t0.a.a.a.e.u.m.y("sticker_list_cups", com.evterex.R.string.sticker_category_cups, cupsIcon, cupItems);
                    // Arrays.asList wraps the three-element array as a fixed-size list without
                    // copying it, and setItems receives the categories in array order: emoticons,
                    // shapes, cups.
                    uiConfigSticker.stickerTypes.setItems(Arrays.asList(stickerCategories));
                    // The load settings are filled last. keepSource and sourceUri are both set
                    // before dispatchEvent, so the SOURCE_IMAGE event is sent with the URI from
                    // the local read at the top of the branch already in place.
                    EditorLoadSettings editorLoadSettings = settingsList.a(EditorLoadSettings.class);
                    editorLoadSettings.keepSource = true;
                    editorLoadSettings.sourceUri = uri;
                    editorLoadSettings.dispatchEvent(EditorLoadSettings.LoadEvent.SOURCE_IMAGE);
                    // getActivity() returns null when the fragment is not attached to an activity.
                    // In that case everything built above is dropped, nothing is opened and the
                    // branch still returns Unit.
                    Fragment fragment = sharedPhotoFragment;
                    androidx.fragment.app.FragmentActivity activity = fragment.getActivity();
                    if (activity != null) {
                        // The builder is created with the activity, then given the settings
                        // object, and only then called with the activity and 1. The settings must
                        // be passed before that last call.
                        t0.a.a.a.e.h.j editorBuilder = new t0.a.a.a.e.h.l(activity);
                        editorBuilder.a(settingsList);
                        editorBuilder.a(activity, 1);
                    }
                }
                // Reached both after a launch and when photoUri was null, so the caller cannot
                // tell from the return value whether anything was opened.
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        } else if (kind == 2) {
            // Kind 2 needs a non-null View argument. A null popupMenu on the fragment means the
            // click does nothing beyond returning Unit.
            View view = (View) obj;
            if (view != null) {
                // popupMenu is read from the fragment on every click, so a menu assigned after
                // this listener was created is still found.
                PopupMenu popupMenu = ((SharedPhotoFragment) this.owner).popupMenu;
                if (popupMenu != null) {
                    // This branch adds no items or listeners to the menu. It only calls show().
                    popupMenu.show();
                }
                return kotlin.Unit.INSTANCE;
            }
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        } else if (kind != 3) {
            throw null;
        } else if (obj == null) {
            kotlin.jvm.internal.Intrinsics.checkNotNullParameter(null,"it");
            throw null;
        } else {
            // Beyond the null check, the argument plays no part in kind 3. All the data comes from
            // the fragment, and nothing happens when its photoUri is null.
            SharedPhotoFragment sharedPhotoFragment2 = (SharedPhotoFragment) this.owner;
            // photoUri is read afresh here, and the compressed file is made from this local.
            Uri uri2 = sharedPhotoFragment2.photoUri;
            if (uri2 != null) {
                // compressPhoto runs before the view model is read. If it throws, neither the lazy
                // nor the view model is touched.
                File compressPhoto = sharedPhotoFragment2.compressPhoto(uri2);
                kotlin.Lazy sharedViewModelLazy = sharedPhotoFragment2.sharedViewModelLazy;
                // The Lazy is read inside the non-null URI check, so the view model is first
                // requested only once a photo URI is present.
                SharedPhotoSharedViewModel viewModel = (SharedPhotoSharedViewModel) sharedViewModelLazy.getValue();
                // A null result from compressPhoto stops the branch here with an exception, before
                // photoFile is written, so photoFile is never set to null here.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(compressPhoto, "file");
                viewModel.photoFile.setValue(compressPhoto);
                // The compressed file is stored in photoFile before router.exit() runs. By the time
                // the router call happens, the new file is already in the view model; swapping
                // these two lines changes that.
                viewModel.router.exit();
            }
            // Returned whether or not a photo was present. With a null photoUri neither the view
            // model nor its router is touched.
            return kotlin.Unit.INSTANCE;
        }
    }
}
