/*
 * Builds the rows of the product catalog list from DictionaryInfo entries. Local entries render as
 * one-line language result headers, or as a separate not-found row. Every other entry becomes a
 * full product row whose icon, title, edit button, expiry, promo text, tags and launch or download
 * controls are bound from the product's state in Discounts, TrialManager and
 * DictionaryDownloadManager. Tablets show a compact status line; other devices delegate to
 * ProductStatusViews.bind. The row background reflects the fragment's action-mode selection, so
 * the fragment must call refresh after the selection changes.
 */
package com.quaridex.container;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quaridex.container.catalog.CatalogItem;
import com.quaridex.container.catalog.ContentType;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.ivs.IvsManager;
import com.quaridex.container.purchase.BadgeViews;
import com.quaridex.container.purchase.ComponentDownloadButton;
import com.quaridex.container.purchase.ProductStatusViews;
import com.quaridex.container.purchase.TitleViews;
import com.quaridex.container.util.ResourceUtils;
import com.quaridex.container.util.SizeFormatter;
import com.quaridex.container.util.TabletUtils;
import com.evrivo.branding.BrandSpecs;
import com.evrivo.widget.DownloadButton;

import java.util.List;

final class CatalogAdapter
        extends ArrayAdapter<DictionaryInfo> {
    final CatalogoFragment fragment;

    private LayoutInflater inflater;
    private Resources resources;
    /**
     * Resolved once in the constructor and reused for every row background.
     */
    private final int checkedColor;
    private final int transparentColor;

    CatalogAdapter(final CatalogoFragment fragment,
                   final Context context,
                   final List<DictionaryInfo> items) {
        super(context, R.layout.mcatalog_item, items);
        this.fragment = fragment;
        inflater = fragment.getActivity().getLayoutInflater();
        resources = fragment.getActivity().getResources();

        checkedColor = resources.getColor(R.color.action_mode_item_checked);
        transparentColor = resources.getColor(android.R.color.transparent);
    }

    @Override
    public int getViewTypeCount() {
        // Must match the number of distinct values getItemViewType returns (0, 1 and 2), so that a
        // recycled convertView always comes from a layout of the same type.
        return 3;
    }

    @Override
    public int getItemViewType(final int position) {
        // 0 is a product row, 1 a local language-results header, and 2 a local entry whose code is
        // lang_not_found. getView branches the same way, so the two must stay in step.
        DictionaryInfo dict = getItem(position);
        if (DictionaryInfo.isLocal(dict)) {
            if ("lang_not_found".equals(dict.code)) {
                return 2;
            }
            return 1;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DictionaryInfo dict = getItem(position);

        final boolean local = DictionaryInfo.isLocal(dict);

        if (local) {
            if ("lang_not_found".equals(dict.code)) {
                // The not-found row has no bound data, so only inflation is needed.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mcatalog_item_lang_not_found, parent, false);
                }
            } else {
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.mcatalog_item_lang_found_for, parent, false);
                }

                final String langName;
                if (dict.langFrom != null) {
                    // если есть 'from', берем его
                    langName = dict.langFrom;
                } else {
                    // 'from' отсутствует, значит берем 'to'
                    langName = dict.langTo;
                }

                TextView text = (TextView) convertView.findViewById(android.R.id.text1);
                // The special code _all_languages maps to the generic all-languages string; any
                // other code is looked up as a language name resource. The result is then inserted
                // into the lang_results format.
                String all = fragment.getString("_all_languages".equals(langName)
                        ? R.string.lang_all
                        : ResourceUtils.getLanguageNameRes(resources, langName));
                text.setText(fragment.getString(R.string.lang_results, all));
            }
        } else {
            final boolean installed = dict.isInstalled();
            final boolean purchased = dict.isAvailableForDownload();

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.mcatalog_item, parent, false);
            }

            ((ImageView) convertView.findViewById(R.id.icon)).setImageResource(
                    dict.getBrandedResourceId(fragment.adapter.getContext().getResources(),
                    fragment.adapter.getContext().getPackageName()));

            // вывод имени продукта
            TextView nameView = (TextView) convertView.findViewById(R.id.name);
            ProductFragment.setProductTitle(dict, nameView, false);
            nameView.setContentDescription(dict.toString());

            ImageView editButton = (ImageView) convertView.findViewById(R.id.action_edit);
            editButton.setOnClickListener(new EditClickListener(this, dict));
            // The edit button is only shown in selection mode, but in every mode it gets a fresh
            // listener bound to this row's product, which matters because convertView may be
            // reused for another product.
            if (fragment.mode == CatalogMode.MODE_SELECTION) {
                editButton.setVisibility(View.VISIBLE);
                if (dict.isAccessible()) {
                    // статус продукта позволяет редактировать его
                    editButton.setEnabled(true);
                    editButton.setImageDrawable(
                            ResourceUtils.getDrawable(R.drawable.action_mode_edit_blue));
                } else {
                    editButton.setEnabled(false);
                    editButton.setImageDrawable(
                            ResourceUtils.getDrawable(R.drawable.action_mode_edit_blue_dis));
                }
            } else {
                editButton.setVisibility(View.GONE);
            }

            final TextView availableUntil =
                    (TextView) convertView.findViewById(R.id.product_available_until);
            // A null time from the product's Discounts kind means there is no expiry, and the
            // label is hidden so a recycled row does not keep an old date.
            final Long availableUntilTime = Discounts.of(dict).getAvailableUntil(dict);
            if (availableUntilTime != null) {
                availableUntil.setVisibility(View.VISIBLE);
                availableUntil.setText(IvsManager.formatAvailableUntil(availableUntilTime));
            } else {
                availableUntil.setVisibility(View.GONE);
            }

            // текст, что продукт пробный
            final TitleViews promoViews = new TitleViews(convertView.findViewById(R.id.promoc));
            // The trial expiry lines are shown when the product is available for download; the
            // first string is the title and a second one, if present, fills the subtitle.
            if (purchased) {
                final String[] texts = BrandSpecs.getInstance().getFreeUntilLines(
                        fragment.adapter.getContext().getResources(),
                        TrialManager.getInstance().getExpiryDate());
                promoViews.title.setText(texts[0]);
                if (texts.length > 1) {
                    promoViews.subtitle.setText(texts[1]);
                }
                promoViews.root.setVisibility(View.VISIBLE);
            }

            // тэги
            final BadgeViews badgeViews = new BadgeViews(convertView.findViewById(R.id.tags));
            badgeViews.bindProduct(dict);

            // лаунчеры
            final ProductStatusViews launchViews = new ProductStatusViews(convertView.findViewById(R.id.launch));
            // The base button is bound to the product's dictionary entry, and the extra buttons
            // are created from the product for this row; both are passed to bind only in the
            // non-tablet branch.
            final ComponentDownloadButton base = new ComponentDownloadButton(
                    launchViews.root,
                    (DownloadButton) launchViews.root.findViewById(R.id.dictionary),
                    dict.findDictionary(false));
            final ComponentDownloadButton[] extraButtons =
                    ComponentDownloadButton.createForProduct(dict, convertView);

            if (TabletUtils.isTablet()) {
                // The first argument is true only for products that are neither installed nor
                // available for download.
                final List<CatalogItem> items = dict.getEntriesOfTypes(
                        (!installed && !purchased),
                        ContentType.DICT,
                        ContentType.SOUND);
                // Tablet status precedence: an active download of any base wins and shows the
                // downloading label lowercased with the activity's locale; next comes a launch
                // button for installed products, then the price line.
                if (DictionaryDownloadManager.anyBaseDownloading(items)) {
                    // идет закачка базы, показываем текст загрузки
                    launchViews.stateText.setText(BrandSpecs.getInstance()
                            .getDownloadingText(
                                    fragment
                                            .getActivity()
                                            .getApplicationContext())
                            .toLowerCase(fragment
                                    .getActivity()
                                    .getResources()
                                    .getConfiguration().locale));
                    launchViews.showView(launchViews.stateText, View.VISIBLE);
                } else if (installed) {
                    // продукт установлен, добавлем кнопку запуска
                    final CatalogItem item = dict.findDictionary(false);
                    final AvailabilityStatus state =
                            DictionaryDownloadManager.getInstance().getBaseState(dict, item);
                    // The launch button appears only when the base is usable locally; an installed
                    // product in any other state gets no button.
                    if (AvailabilityStatus.DOWNLOADED == state
                            || AvailabilityStatus.ASSETS == state) {
                        launchViews.buyButtons.appButton.setOnClickListener(
                                new CatalogDownloadListener(this, dict, item));
                        launchViews.buyButtons.appButton.setText(
                                BrandSpecs.getInstance().getLaunchLabel(dict));
                        launchViews.buyButtons.showButtons(launchViews.buyButtons.appButton);
                    }
                } else {
                    // отображаем стоимость в строке статуса
                    PriceDiscount ps = dict.getTitleInfo();
                    // A positive percent shows the discounted price formatted by SizeFormatter.
                    // Otherwise the row shows the original price's display text, or an empty
                    // string when the original is the Price.EMPTY instance, compared by reference.
                    if (ps.percent > 0) {
                        launchViews.stateText.setText(SizeFormatter.format(ps));
                    } else {
                        launchViews.stateText.setText(
                                (ps.original == Price.EMPTY) ? "" : ps.original.display);
                    }
                    launchViews.showView(launchViews.stateText, View.VISIBLE);
                }
            } else {
                launchViews.bind(base, extraButtons, fragment.activity, dict, fragment.statusCallback);
                // Collections skip the status line; other products show their name when installed
                // or available for download, and their download state otherwise.
                if (!dict.isCollection()) {
                    // если продукт не языковой пакет, покажем его статус
                    if (installed || purchased) {
                        launchViews.showProductName(dict, base);
                    } else {
                        launchViews.showDownloadState(fragment.activity, dict);
                    }
                }
            }

            // Highlighted only while an action mode exists and the product is in the selection,
            // which is why ActionModeCallback nulls actionMode before refreshing.
            convertView.setBackgroundColor(fragment.actionMode != null && fragment.selectedItems.contains(dict)
                    ? checkedColor
                    : transparentColor);
        }
        return convertView;
    }
}
