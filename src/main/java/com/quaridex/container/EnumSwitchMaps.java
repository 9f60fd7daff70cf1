/*
 * Holds ordinal-indexed case-number tables for BillingHelper.Error, RestoreStatus and MarketType,
 * filled once when the class loads. Each entry sits in its own try block, so a constant missing at
 * run time leaves only that slot at 0.
 */
package com.quaridex.container;

import com.torvibex.vending.BillingHelper;
import com.evrivo.core.MarketType;

// Ordinal lookup tables for switch statements over these enums.
final class EnumSwitchMaps {
    /**
     * USER_CANCELED, ALREADY_OWNED and ITEM_UNAVAILABLE get 1 to 3. Every other error ordinal
     * stays 0 and falls to a switch's default branch, as in PurchaseActivityFlow.
     */
    static final int[] $SwitchMap$com$paragon$vending$BillingResult = new int[BillingHelper.Error.values().length];
    static final int[] $SwitchMap$com$quaridex$container$RestoreStatus;
    static final int[] $SwitchMap$com$evrivo$core$MarketType;

    static {
        try {
            $SwitchMap$com$paragon$vending$BillingResult[BillingHelper.Error.USER_CANCELED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$vending$BillingResult[BillingHelper.Error.ALREADY_OWNED.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$paragon$vending$BillingResult[BillingHelper.Error.ITEM_UNAVAILABLE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // SUCCESS maps to 1, ERROR to 2 and CANCELED to 3. These are the three statuses
        // PurchaseFlow.handleResult accepts.
        $SwitchMap$com$quaridex$container$RestoreStatus = new int[RestoreStatus.values().length];
        try {
            $SwitchMap$com$quaridex$container$RestoreStatus[RestoreStatus.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quaridex$container$RestoreStatus[RestoreStatus.ERROR.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$quaridex$container$RestoreStatus[RestoreStatus.CANCELED.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        // Only two MarketType constants get case numbers. Any other market's ordinal reads 0.
        $SwitchMap$com$evrivo$core$MarketType = new int[MarketType.values().length];
        try {
            $SwitchMap$com$evrivo$core$MarketType[MarketType.GOOGLE.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$com$evrivo$core$MarketType[MarketType.SAMSUNG.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
