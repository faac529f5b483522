/*
 * Builds a status report for each network the configuration lists, recomputing it on every call
 * from the adapter pool that the service locator holds. Each query copies the pool's start
 * failures and pairs each created adapter with its failure by canonical name, ignoring case. It
 * also adds a status for each failure recorded as ADAPTER_NOT_FOUND. The manifest's permissions
 * and activities are read from the package manager on each query and checked against what each
 * adapter needs.
 */
package com.fyber.fairbid.sdk.mediation.data;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.fyber.fairbid.common.concurrency.SettableFuture;
import com.fyber.fairbid.mediation.Network;
import com.fyber.fairbid.mediation.abstr.NetworkAdapter;
import com.fyber.fairbid.mediation.adapter.AdapterConfiguration;
import com.fyber.fairbid.mediation.adapter.AdapterPool;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mediation.adapters.AdNetworkSelection;
import mediation.adapters.AdapterErrorCode;
import mediation.adapters.AdapterStatus;
import mediation.adapters.DisabledReason;
import mediation.adapters.FutureUtils;
import mediation.adapters.LocaleInsensitiveNameComparator;
import mediation.adapters.ServiceLocator;
import mediation.adapters.VersionCheckResult;

/**
 * Tells how the adapter of each network the configuration lists ended up after the start, read
 * from the adapter pool whenever asked, so a start that ends later shows. {@link #getReady()}
 * completes once every configured adapter has been created and set off starting.
 */
public final class AdapterStatusRepository {

    /**
     * Completed only by markReady; getMediationAnalysis checks it, while forName answers without
     * it.
     */
    private final SettableFuture<Boolean> ready = SettableFuture.create();

    public SettableFuture<Boolean> getReady() {
        return ready;
    }

    public void markReady() {
        ready.set(Boolean.TRUE);
    }

    /**
     * The status of the configured network with this marketing name, or null when the
     * configuration lists no such network.
     */
    public AdapterStatus forName(String name) {
        // Marketing names are compared exactly, case included, and created adapters are searched
        // first, so an adapter wins over an adapterless network showing the same name.
        AdapterPool pool = ServiceLocator.INSTANCE.getAdapterPool();
        Map<String, AdapterErrorCode> failures = startFailures(pool);
        for (NetworkAdapter adapter : createdAdapters(pool)) {
            if (adapter.getMarketingName().equals(name)) {
                return statusOf(adapter, failureOf(adapter, failures), requestedComponents(pool));
            }
        }
        // An adapterless network matches on its display name: the Network's marketing name when
        // the canonical name is known, else the canonical name itself.
        for (String canonicalName : adapterlessNetworks(failures)) {
            if (displayName(canonicalName).equals(name)) {
                return missingAdapterStatus(canonicalName);
            }
        }
        return null;
    }

    /**
     * The statuses of all networks the configuration lists, sorted by name; null before the
     * adapters were set off starting.
     */
    public AdNetworkSelection getMediationAnalysis() {
        if (!ready.isDone()) {
            return null;
        }
        AdapterPool pool = ServiceLocator.INSTANCE.getAdapterPool();
        Map<String, AdapterErrorCode> failures = startFailures(pool);
        Set<String> requested = requestedComponents(pool);
        LinkedList<AdapterStatus> statuses = new LinkedList<>();
        for (NetworkAdapter adapter : createdAdapters(pool)) {
            statuses.add(statusOf(adapter, failureOf(adapter, failures), requested));
        }
        for (String canonicalName : adapterlessNetworks(failures)) {
            statuses.add(missingAdapterStatus(canonicalName));
        }
        // The comparator's generic invoke result is cast to Integer to serve as a compare value.
        statuses.sort((first, second) -> (Integer) LocaleInsensitiveNameComparator.INSTANCE.invoke(first, second));
        return new AdNetworkSelection(statuses);
    }

    private static List<NetworkAdapter> createdAdapters(AdapterPool pool) {
        // The empty list is the fallback given to getOrDefault; when it is used, callers only
        // report adapterless networks.
        return FutureUtils.getOrDefault(pool.adaptersCreated, Collections.<NetworkAdapter>emptyList());
    }

    private static Map<String, AdapterErrorCode> startFailures(AdapterPool pool) {
        // The pool writes these while holding its own lock.
        synchronized (pool) {
            // The copy is taken under the pool's lock so the later loops iterate a snapshot that
            // pool writes cannot change mid-iteration.
            return new HashMap<>(pool.startFailureReasons);
        }
    }

    /** Why the adapter did not start, or null; the configuration may spell the name in any case. */
    private static AdapterErrorCode failureOf(NetworkAdapter adapter, Map<String, AdapterErrorCode> failures) {
        // HashMap order decides the match if two keys differ only in case.
        for (Map.Entry<String, AdapterErrorCode> failure : failures.entrySet()) {
            if (failure.getKey().equalsIgnoreCase(adapter.getCanonicalName())) {
                return failure.getValue();
            }
        }
        return null;
    }

    /** Configured networks the pool has no adapter for (unknown network or adapter not in the build). */
    private static List<String> adapterlessNetworks(Map<String, AdapterErrorCode> failures) {
        List<String> names = new ArrayList<>();
        for (Map.Entry<String, AdapterErrorCode> failure : failures.entrySet()) {
            // Other failure codes belong to adapters that exist and are reported through failureOf
            // instead.
            if (failure.getValue() == AdapterErrorCode.ADAPTER_NOT_FOUND) {
                names.add(failure.getKey());
            }
        }
        return names;
    }

    private static AdapterStatus missingAdapterStatus(String canonicalName) {
        // The flags follow statusOf's order (initialized, started, excluded, blocked), so a
        // network without an adapter shows as excluded but not blocked, and its details say
        // remote.
        return new AdapterStatus(displayName(canonicalName), networkFor(canonicalName), false, false, true, false,
                Collections.singletonList(AdapterErrorCode.ADAPTER_NOT_FOUND.description),
                AdapterErrorCode.ADAPTER_NOT_FOUND.description, () -> new AdapterStatus.Details(true));
    }

    private static AdapterStatus statusOf(NetworkAdapter adapter, AdapterErrorCode failure, Set<String> requested) {
        DisabledReason disabledReason = adapter.getAdapterDisabledReason();
        // SDK_NOT_INTEGRATED is the one disabled reason that is not a block; such an adapter is
        // excluded only if it is also not on board.
        boolean blocked = disabledReason != null && disabledReason != DisabledReason.SDK_NOT_INTEGRATED;
        boolean excluded = !blocked && !adapter.isOnBoard();
        // A start that has not finished yet reads as not started here.
        boolean started = FutureUtils.getOrDefault(adapter.getAdapterStarted(), Boolean.FALSE);

        List<String> issues = new ArrayList<>();
        // The three branches are exclusive: an excluded adapter gets only the SDK-not-found issue,
        // a blocked one only its block reason, and only the rest are checked for version,
        // credentials and manifest entries.
        if (excluded) {
            issues.add(AdapterErrorCode.SDK_NOT_FOUND.description);
        } else if (blocked) {
            // Any block reason other than the OS minimum gets the cleartext message.
            issues.add(disabledReason == DisabledReason.MINIMUM_OS_REQUIREMENTS_NOT_MET
                    ? "The device does not meet the network SDK's minimum OS requirements"
                    : "The app does not permit cleartext traffic, which the network SDK needs");
        } else {
            // Only a definite TRUE result adds the version issue; any other result adds nothing.
            if (adapter.isIntegratedVersionBelowMinimum() == VersionCheckResult.TRUE) {
                issues.add("SDK version " + adapter.getMarketingVersionSafely() + " is below the minimum supported "
                        + adapter.getMinimumSupportedVersion());
            }
            if (!adapter.areCredentialsAvailable()) {
                issues.add("Credentials missing: " + String.join(", ", adapter.getCredentialsInfo()));
            }
            // Permissions and activities are looked up in one shared set, so a permission that is
            // not declared, such as android.permission.INTERNET, yields "Permission missing from
            // the manifest: android.permission.INTERNET".
            for (String permission : adapter.getPermissions()) {
                if (!requested.contains(permission)) {
                    issues.add("Permission missing from the manifest: " + permission);
                }
            }
            for (String activity : adapter.getActivities()) {
                if (!requested.contains(activity)) {
                    issues.add("Activity missing from the manifest: " + activity);
                }
            }
        }

        // A start that ended after the pool gave up waiting for it still counts as started.
        String statusMessage;
        // Checked in this order: a start future that completed false, with no recorded failure,
        // gives the UNKNOWN description, while one still pending gives "Starting".
        if (started) {
            statusMessage = "Started";
        } else if (failure != null) {
            statusMessage = failure.description;
        } else if (adapter.getAdapterStarted().isDone()) {
            statusMessage = AdapterErrorCode.UNKNOWN.description;
        } else {
            statusMessage = "Starting";
        }
        // Details come from a supplier, so isRemote runs only when that supplier is called.
        return new AdapterStatus(adapter.getMarketingName(), adapter.getNetwork(), adapter.isInitialized(), started,
                excluded, blocked, issues, statusMessage, () -> new AdapterStatus.Details(isRemote(adapter)));
    }

    /** False only for the marketplace entry the SDK adds when the server's configuration has none. */
    private static boolean isRemote(NetworkAdapter adapter) {
        AdapterConfiguration configuration = adapter.getConfiguration();
        // A missing configuration or any network other than the marketplace counts as remote.
        if (configuration == null || adapter.getNetwork() != Network.FYBERMARKETPLACE) {
            return true;
        }
        try {
            // Equality with a freshly built configuration from AdapterConfiguration.c and no JSON
            // marks the entry the SDK added itself.
            return !configuration.equals(new AdapterConfiguration(AdapterConfiguration.c, null));
        } catch (AdapterConfiguration.AdapterConfigurationError e) {
            // The added entry always names the marketplace.
            throw new IllegalStateException(e);
        }
    }

    /** The permissions and activities the app's manifest declares. */
    private static Set<String> requestedComponents(AdapterPool pool) {
        // One lookup asks for both permissions and activities through the combined flags.
        Context context = pool.contextReference.getApplicationContext();
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),
                    PackageManager.GET_PERMISSIONS | PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed.
            throw new IllegalStateException(e);
        }
        Set<String> requested = new HashSet<>();
        // The package manager leaves these arrays null when the manifest declares none; skipping
        // them gives an empty set, so every needed entry is then reported missing.
        if (packageInfo.requestedPermissions != null) {
            requested.addAll(Arrays.asList(packageInfo.requestedPermissions));
        }
        if (packageInfo.activities != null) {
            for (ActivityInfo activity : packageInfo.activities) {
                requested.add(activity.name);
            }
        }
        return requested;
    }

    private static Network networkFor(String canonicalName) {
        // A linear, case-insensitive scan over the enum; an unknown name gives null.
        for (Network network : Network.values()) {
            if (network.getCanonicalName().equalsIgnoreCase(canonicalName)) {
                return network;
            }
        }
        return null;
    }

    private static String displayName(String canonicalName) {
        Network network = networkFor(canonicalName);
        // Unknown networks keep their canonical name as display name.
        return network != null ? network.marketingName : canonicalName;
    }
}
