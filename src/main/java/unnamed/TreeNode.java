/*
 * Nodes form a tree through parent links and child lists. addChild is the one place that sets
 * parent, so getLevel, which counts parent hops, is only right for nodes attached through it.
 * expand is a plain flag that loadChildren flips; the adapter decides what showing or hiding the
 * children means.
 */
package unnamed;

import java.util.ArrayList;

/**
 * A node of the tree lists (trash, duplicate files): its content (whose getCount() is the row
 * layout), its children and whether it is expanded.
 */
public class TreeNode<T extends CountProvider> {
    public T content;
    public TreeNode parent;
    public Children children = new Children();
    public boolean expand;
    /** Non-null marks a node whose children are listed without their own children. */
    public Boolean flat;

    /**
     * The child list. Its own type keeps the element type TreeNode where callers use the node
     * without type argument.
     */
    public static class Children extends ArrayList<TreeNode> {
    }

    public TreeNode(T content) {
        this.content = content;
    }

    public TreeNode addChild(TreeNode node) {
        node.parent = this;
        children.add(node);
        // Returns this parent, not the child, so calls chain: root.addChild(a).addChild(b) gives
        // root two children.
        return this;
    }

    public boolean isLeaf() {
        // children starts non-null but is public, so a null list is also treated as a leaf.
        return children == null || children.isEmpty();
    }

    public boolean isFlat() {
        // Boolean.TRUE.equals avoids unboxing a null flag; null and FALSE both read as not flat.
        return Boolean.TRUE.equals(flat);
    }

    /** Depth of the node: 0 for a root. */
    public int getLevel() {
        int level = 0;
        // Walks up to the root: a node under a child of the root gives 2.
        for (TreeNode p = parent; p != null; p = p.parent) {
            level++;
        }
        return level;
    }

    /**
     * Flips the expanded state; the adapter calls it once it has shown or hidden the children.
     */
    public void loadChildren() {
        expand = !expand;
    }
}
