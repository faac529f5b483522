/*
 * Renders a titled tree of network models as text for logging. Each network becomes a node
 * labelled with its name, with an instance id child and, unless its instance type is 4, a pricing
 * value child.
 */
package mediation.adapters;

import com.fyber.fairbid.mediation.display.NetworkModel;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class NetworkListFormatter {

    public static final String networksFormatted(
            String title,
            List<NetworkModel> list,
            boolean printEmptyIfNull
    ) {
        // A non-empty list gives a tree under the title; a null or empty list gives a tree with
        // one None child only when printEmptyIfNull is set, and otherwise an empty string. Any
        // output that is not empty starts with a newline.
        if (list != null && !list.isEmpty()) {
            List<TreeNode> networkNodes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(list, 10));
            for (NetworkModel network : list) {
                networkNodes.add(formatSingleNetwork(network));
            }
            return "\n" + new TreeNode(title, networkNodes).render();
        }

        if (printEmptyIfNull) {
            return "\n" + new TreeNode(
                    title,
                    CollectionsKt.listOf(
                            new TreeNode("None", CollectionsKt.emptyList())
                    )
            ).render();
        }

        return "";
    }

    private static TreeNode formatSingleNetwork(NetworkModel network) {
        Intrinsics.checkNotNullParameter(network, "<this>");
        // Capacity 2 fits the at most two child nodes, instance id and pricing value.
        List<TreeNode> formattedFields = new ArrayList<>(2);

        formattedFields.add(
                new TreeNode(
                        "instance id: " + network.getInstanceId(),
                        CollectionsKt.emptyList()
                )
        );

        // networks of type 4 carry no pricing value
        if (network.instanceType != 4) {
            formattedFields.add(
                    new TreeNode(
                            "pricing value: " + network.pricingValue,
                            CollectionsKt.emptyList()
                    )
            );
        }

        // Example: a network named N with instance id 7 and pricing value 1.5 becomes node
        // "Network name: N" with children "instance id: 7" and "pricing value: 1.5".
        return new TreeNode(
                "Network name: " + network.getName(),
                formattedFields
        );
    }

}
