/*
 * A tree node made of a label and child nodes, with value equality over both fields and a renderer
 * that draws the tree with box-drawing connectors. render works recursively: it renders each child
 * first and then adds that child's elements, each with a connector, under the label.
 */
package mediation.adapters;

import java.util.Iterator;
import java.util.List;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class TreeNode {
    public final List<TreeNode> children;
    public final String node;

    public TreeNode(String node, List<TreeNode> children) {
        Intrinsics.checkNotNullParameter(node, "node");
        Intrinsics.checkNotNullParameter(children, "children");
        this.node = node;
        this.children = children;
    }

    /**
     * Starts with the label. For each child it appends a newline plus each element of a9.h_2.e0 of
     * the child's rendering after z8.h_2.k applies a filter. A child that is not last gets "├── "
     * on its first element and "│   " on the rest; the last child gets "└── " and then four
     * spaces. For example, with two children, the first child's rows begin ├── then │ and the
     * second child's begin └── then blank.
     */
    public final String render() {
        StringBuilder sb = new StringBuilder(this.node);
        Iterator<TreeNode> it = this.children.iterator();
        while (it.hasNext()) {
            String render = it.next().render();
            int i3 = 0;
            // Checking whether more children follow picks which connector set the elements get.
            if (it.hasNext()) {
                for (Iterator lines = z8.h_2.k(a9.h_2.e0(render), BlankLineFilterMiddle.INSTANCE).iterator(); lines.hasNext(); ) {
                    Object obj = lines.next();
                    int i4 = i3 + 1;
                    // The counter turns negative only after int overflow, and the Kotlin helper
                    // then throws.
                    if (i3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String str = (String) obj;
                    sb.append("\n");
                    if (i3 == 0) {
                        sb.append(a9.h_2.d(str, "├── "));
                    } else {
                        sb.append(a9.h_2.d(str, "│   "));
                    }
                    i3 = i4;
                }
            } else {
                for (Iterator lines = z8.h_2.k(a9.h_2.e0(render), BlankLineFilterLast.INSTANCE).iterator(); lines.hasNext(); ) {
                    Object obj2 = lines.next();
                    int i5 = i3 + 1;
                    if (i3 < 0) {
                        CollectionsKt.throwIndexOverflow();
                    }
                    String str2 = (String) obj2;
                    sb.append("\n");
                    if (i3 == 0) {
                        sb.append(a9.h_2.d(str2, "└── "));
                    } else {
                        sb.append(a9.h_2.d(str2, "    "));
                    }
                    i3 = i5;
                }
            }
        }
        String sb2 = sb.toString();
        Intrinsics.checkNotNullExpressionValue(sb2, "builder.toString()");
        return sb2;
    }

    /**
     * Two nodes are equal when both the labels and the child lists are equal; list equality
     * recurses into each child.
     */
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof TreeNode)) {
            return false;
        }
        TreeNode treeNode = (TreeNode) obj;
        if (!Intrinsics.areEqual(this.node, treeNode.node)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.children, treeNode.children)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Combines both fields the same way equals compares them, so equal nodes hash alike.
        return this.children.hashCode() + (this.node.hashCode() * 31);
    }

    public final String toString() {
        // The child list prints through its own toString, which recurses into each child.
        return "TreeNode(node=" + this.node + ", children=" + this.children + ")";
    }
}
