package PritaVex;

public class VersionedNode extends NamedNode {
    private String label = "";
    private String major = "";
    private String minor = "";

     /*****************************************************************************
      * Constructs a VersionedNode object.
      ****************************************************************************/

     public VersionedNode() {
         // Prepare
         super.setNodeType(0);
     }

    /**
     * Joins major and minor with '-'. With the defaults it returns "-".
     */
    public String getVersionString() {
        return major + '-' + minor;
    }

    public String getMinor() {
        return minor;
    }

    public String getMajor() {
        return major;
    }

    /**
     * Find the specific file node.
     */
    public FileNode findFile(String fileName) {
        // Traverse recursively.
        NamedNode leafNode = findNode(this, fileName);
        
        // Validate.
        if ((leafNode != null) && (leafNode.getNodeType() == 1)) {
            // Only a node of type 1 counts as a file. A path that ends at any other node gives
            // null.
            return (FileNode)leafNode;
        } else {
            return null;
        }
    }

    /**
     * Remove the leading '/'.
     */
    private static String stripLeadingSlash(String originalName) {
        if (originalName.startsWith("/")) {
            return originalName.substring(1);
        } else {
            return originalName;
        }
    }

    /**
     * Recursively find the node with specific path.
     */
    private static NamedNode findNode(NamedNode absDirNode, String relativePath) {
        // Skip a leading "/".
        relativePath = stripLeadingSlash(relativePath);

        // Prepare. The child path is matched against the name first, then the label.
        NamedNode matchedDirNode = null;
        NamedNode childNode = null;

        // Parse target name.
        String searchName = null;
        // Paths resolve one segment per call: "/lib/core.jar" looks up "lib" here, then "core.jar"
        // inside it. Each call strips one leading '/', so "a//b" still resolves.
        int slashIndex = relativePath.indexOf('/');
        if (slashIndex > 0) {
            searchName = relativePath.substring(0, slashIndex);
            relativePath = relativePath.substring(slashIndex + 1);
        } else {
            searchName = relativePath;
            relativePath = null;
        }

        // First round, try to match node name.
        int count = absDirNode.getChildCount();
        // Names are tried on all children before any label, so a name match wins over a label
        // match on an earlier child.
        for (int i = 0; i < count; ++i) {
            // Search.
            childNode = absDirNode.getChild(i);

            // Match the node name.
            if (searchName.equals(childNode.getName())) {
                matchedDirNode = childNode;                
                break;
            }

            // Clear for next round
            childNode = null;
        }

        // Second round. Use labels
        if (matchedDirNode == null) {
            count = absDirNode.getChildCount();
            for (int i = 0; i < count; ++i) {
                // Search.
                childNode = absDirNode.getChild(i);

                // Match the node label.
                if (searchName.equals(childNode.getLabel())) {
                    matchedDirNode = childNode;                
                    break;
                }

                // Clear for next round
                childNode = null;
            }
        }

        // Error handling.
        if (matchedDirNode == null) {
            // An unmatched segment anywhere on the path yields null.
            return null;
        }

        // Terminate the recursion.
        if (relativePath == null) {
            return matchedDirNode;
        }

        // Recursive.
        return findNode(matchedDirNode, relativePath);
    }
}
