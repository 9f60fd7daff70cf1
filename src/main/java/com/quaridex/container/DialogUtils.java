package com.quaridex.container;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.annotation.StringRes;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.quaridex.container.catalog.Catalog;
import com.quaridex.container.catalog.DictionaryInfo;
import com.quaridex.container.dialogs.CommonDialog;
import com.quaridex.container.dialogs.CommonDialogFragment;
import com.quaridex.container.dialogs.CommonDialogText;
import com.quaridex.container.dialogs.DialogBuilder;
import com.quaridex.container.dialogs.DialogButton;
import com.quaridex.container.dialogs.DialogButton2;
import com.quaridex.container.dialogs.DialogTag;
import com.quaridex.container.dialogs.MessageDialogBuilder;
import com.quaridex.container.dialogs.MoreInfoDialogBuilder;
import com.quaridex.container.dialogs.PurchasedProductsDialog;
import com.quaridex.container.util.NetworkUtils;
import com.torvibex.ActionBarActivity;
import com.evrivo.branding.BrandSpecs;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.LinkedList;

/**
 * Инструментарий для генерации диалогов различных типов.
 */
public final class DialogUtils {
    /**
     * Public mutable static, not read anywhere in these helpers.
     */
    public static int pendingDialogMode;

    /**
     * Показ простого диалога с информационным сообщением.
     * @param context контекст
     * @param message сообщение для отображения
     */
    public static Dialog showMessageDialog(Context context, String message) {
        // A null title dialog with the default buttons. The listener it uses has no callback, so
        // buttons only close the dialog.
        CommonDialog dialog = CommonDialog.create(context,
                new DialogBuilder()
                        .setTitle((String) null)
                        .setMessage(message)
                        .setCancelable(true, null)
                        .setButtonsWithListener(
                                DialogButton.defaultButtons(),
                                new DialogButtonListener())
        );
        dialog.show();
        return dialog;
    }

    /**
     * Показ диалога с кнопками <code>OK</code> и <code>Cancel</code>.
     * @param context контекст
     * @param message сообщение для отображения
     * @param runnable выполняется при нажатии <code>OK</code>
     */
    public static Dialog showOkCancelDialog(Context context, String message, Runnable runnable) {
        // The negative action is null, so Cancel only dismisses.
        return showTwoButtonDialog(context, null, message, true, context.getString(R.string.cancel), null, context.getString(R.string.ok), runnable);
    }

    /**
     * То же что и {@link #showOkCancelDialog}, только кнопка
     * позитивного действия имеет переданное текстовое значение.
     * @param context контекст
     * @param message сообщение для отображения
     * @param okString надпись для кнопки позитивного действия
     * @param r выполняется при нажатии позитивной кнопки
     */
    public static Dialog showCustomButtonDialog(Context context, String message, String okString, Runnable r) {
        return showTwoButtonDialog(context, null, message, true, context.getString(R.string.cancel), null, okString, r);
    }

    /**
     * Диалог с двумя кнопками, одна из которых
     * соответствует нейтральному ({@link DialogButton#NEUTRAL}) действию.
     */
    public static Dialog showNeutralDialog(Context context, String title, String message, String neutralBtn,
                                           final Runnable neutralRunnable) {
        CommonDialog dialog = CommonDialog.create(context,
                new DialogBuilder()
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true, null)
                        .setButtonsWithListener(
                                EnumSet.of(
                                        DialogButton.POSITIVE.withLabel(context.getString(R.string.ok)),
                                        DialogButton.NEUTRAL.withLabel(neutralBtn)),
                                new RunOnNeutralListener(neutralRunnable))
        );
        dialog.show();
        return dialog;
    }

    /**
     * Самый общий метод для генерации диалогов с двумя кнопками.
     * @param context контекст
     * @param title заголовок диалога, может быть <code>null</code>
     * @param message сообщение для отображения
     * @param cancelable можно ли закрыть диалог
     * @param negString надпись на кнопке <code>Negative</code>
     * @param negativeRunnable runnable для {@link DialogButton#NEGATIVE}
     * @param posString надпись на кнопке <code>Positive</code>
     * @param positiveRunnable runnable для {@link DialogButton#POSITIVE}
     */
    public static Dialog showTwoButtonDialog(Context context,
                                             String title,
                                             String message,
                                             boolean cancelable,
                                             String negString,
                                             final Runnable negativeRunnable,
                                             String posString,
                                             final Runnable positiveRunnable) {
        // Every two-button variant funnels through here. Either runnable may be null.
        CommonDialog dialog = CommonDialog.create(context,
                new DialogBuilder()
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(cancelable, null)
                        .setButtonsWithListener(
                                EnumSet.of(DialogButton.NEGATIVE.withLabel(negString),
                                        DialogButton.POSITIVE.withLabel(posString)),
                                new PositiveNegativeListener(negativeRunnable, positiveRunnable))
        );
        dialog.show();
        return dialog;
    }

    /**
     * Показ диалога {@link TrialDialog}.
     */
    public static Dialog showCustomDialog(ActionBarActivity activity, final String title, final String credits) {
        Dialog dialog = new TrialDialog(activity, title, credits);
        dialog.show();
        return dialog;
    }

    /**
     * Диалог ошибки со стандартным заголовком, сообщением об ошибке и кнопкой OK
     *
     * @param activity активити
     * @param message  сообщение об ошибке.
     * @return объект диалогового окна
     */
    public static CommonDialogText showErrorDialog(FragmentActivity activity,
                                                   final String message) {
        return showTitledErrorDialog(
                activity,
                activity.getString(R.string.shdd_error),
                message);
    }

    /**
     * Диалог ошибки, с возможностью указания заголовка
     *
     * @param activity активити
     * @param title    заголовок окна
     * @param message  сообщение об ошибке
     * @return объект диалогового окна
     */
    public static CommonDialogText showTitledErrorDialog(FragmentActivity activity,
                                                         final String title,
                                                         final String message) {
        // The cast relies on show2 returning the same CommonDialogText instance.
        return (CommonDialogText) new CommonDialogText().show2(
                activity,
                new MessageDialogBuilder()
                        .setMessage2(message)
                        .setButtons(new DialogButton2[]{DialogButton2.OK})
                        .setMessage(title));
    }

    public static void showPurchasedInstructionDialog(ActionBarActivity activity,
                                                      @StringRes final int messageId,
                                                      ArrayList<String> titles) {
        // Any visible purchased-products dialog is closed first, so two such dialogs never stack.
        dismissPurchasedDialog(activity);
        MoreInfoDialogBuilder builder = (MoreInfoDialogBuilder)
                new MoreInfoDialogBuilder()
                        .showMoreInfoButton(true)
                        .setProductIdsDirect(titles)
                        .setCancelable(true)
                        .setMessageRes(messageId);
        new PurchasedProductsDialog().showDialog(
                activity,
                builder,
                DialogTag.TAG_PURCHASED_ITEMS_DIALOG_MORE_INSTRUCTION,
                null);
    }

    /**
     * Диалог с купленными продуктами.
     */
    public static void showPurchasedProductsDialog(ActionBarActivity activity,
                                                   final String title,
                                                   final String titleName,
                                                   final DictionaryInfo... dicts) {
        dismissPurchasedDialog(activity);
        // The brand supplies the header (first) and subtitle (second) for the purchased list.
        Pair<String, String> titlePair = BrandSpecs.getInstance().getTitlePair(activity, titleName, dicts);
        MoreInfoDialogBuilder builder = (MoreInfoDialogBuilder)
                new MoreInfoDialogBuilder()
                        .showMoreInfoButton(false)
                        .setProducts(dicts)
                        .setExtraText(titlePair.second)
                        .setMessage2(titlePair.first)
                        .setCancelable(true)
                        .setMessage(title);
        new PurchasedProductsDialog().showDialog(
                activity, builder, DialogTag.TAG_PURCHASED_ITEMS_DIALOG, null);
    }


    public static boolean isPurchasedDialogShown(FragmentActivity activity) {
        final CommonDialogFragment dialog = findPurchasedDialog(activity);
        return dialog != null;
    }

    /**
     * Проверка серийного номера и обработка его ввода.
     * Может произойти следующее:
     * <ul>
     * <li>неверный формат серийного номера, покажется диалог ошибки</li>
     * <li>не найдены продукты для серийного номера, покажется диалог ошибки</li>
     * <li>нет сети, покажется диалог ошибки</li>
     * <li>иначе запускается активация через {@link SerialManager#start}.</li>
     * </ul>
     *
     * @param activity     контейнер для диалога
     * @param inputDialog  диалог ввода серийного номера
     * @param serialString содержимое серийного номера
     * @return <code>true</code>, если активация запущена, иначе <code>false</code>
     */
    public static boolean activateSerial(ActionBarActivity activity,
                                         final Dialog inputDialog,
                                         String serialString) {
        boolean success = false;
        String groupOfSerial = "";
        // The first two characters select the serial group. Shorter input leaves the group empty
        // and is rejected as invalid.
        if (serialString.length() >= 2) {
            groupOfSerial = serialString.substring(0, 2);
        }
        if (serialString.length() >= 6 && ("A1".equals(groupOfSerial)
                || "DP".equals(groupOfSerial))) {
            final String realSerial = serialString.substring(2, 6);
            LinkedList<DictionaryInfo> products = Catalog.getInstance().getProductsByGroup(realSerial);
            if (products.isEmpty()) {
                // нет соответствующих продуктов
                showErrorDialog(activity, activity.getString(R.string.enter_serial_invalid));
            } else if (!NetworkUtils.isOnline(activity)) {
                final String[] errors =
                        BrandSpecs.getInstance().getNoNetworkMessages((Activity) activity);
                // The first message is the body. A second message, if present, replaces the
                // default error title.
                showTitledErrorDialog(activity, (errors.length > 1)
                        ? errors[1]
                        : activity.getString(R.string.shdd_error),
                        errors[0]);
            } else {
                // запускаем активацию
                SerialManager.getInstance().start(activity, inputDialog, products, serialString);
                // True means only that activation was started, not that it succeeded.
                success = true;
            }
        } else {
            // неверный формат серийного номера
            showErrorDialog(activity, activity.getString(R.string.enter_serial_invalid));
        }
        return success;
    }

    /**
     * Диалог с кнопками <code>Yes</code> и <code>No</code>.
     *
     * @param context  контекст
     * @param message  сообщение для отображения
     * @param runnable выполняется при нажатии <code>Yes</code>
     */
    public static Dialog showYesNoDialog(Context context, String message, Runnable runnable) {
        return showTitledYesNoDialog(context, null, message, runnable);
    }

    /**
     * То же что и {@link #showYesNoDialog(android.content.Context, String, Runnable)},
     * только добавляется заголовок.
     *
     * @param title заголовок диалога
     */
    public static Dialog showTitledYesNoDialog(Context context,
                                               final String title,
                                               final String message,
                                               Runnable runnable) {
        return showTwoButtonDialog(context, title, message, true, context.getString(R.string.no), null, context.getString(R.string.yes), runnable);
    }

    /**
     * Checks the main purchased dialog first, then the instruction variant. A dialog that exists
     * but is not visible counts as absent.
     */
    private static CommonDialogFragment findPurchasedDialog(FragmentActivity activity) {
        CommonDialogFragment dialog = PurchasedProductsDialog.findDialog(activity, DialogTag.TAG_PURCHASED_ITEMS_DIALOG);
        if (dialog == null || !dialog.isVisible()) {
            dialog = PurchasedProductsDialog.findDialog(activity, DialogTag.TAG_PURCHASED_ITEMS_DIALOG_MORE_INSTRUCTION);
            if (dialog == null || !dialog.isVisible()) {
                dialog = null;
            }
        }
        return dialog;
    }

    private static void dismissPurchasedDialog(FragmentActivity activity) {
        CommonDialogFragment dialog = findPurchasedDialog(activity);
        if (dialog != null) {
            dialog.dismiss();
            // Runs the dismissal right away, so the next dialog shown with the same tag does not
            // find the old fragment.
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
