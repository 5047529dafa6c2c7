/*
 * Lazily parses an XML asset named p into two static maps. In the first, each permission name maps
 * to its enclosing group's RiskyGroup. In the second, it maps to its own RiskyGroup. Both lookups
 * trigger loading on first use. If the asset cannot be read, loaded stays false and the next
 * lookup tries again. Once a parse has been attempted, loaded is set even if the parse failed.
 * Every group and permission node goes through parseEntry, which requires name, fr and en
 * children.
 */
package unnamed;

import android.content.Context;

import java.io.BufferedReader;
import java.io.CharArrayReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class PermissionRegistry {
    /**
     * Permission name to the RiskyGroup built from its enclosing group element.
     */
    private static Map groupsByPermission = new HashMap();
    /**
     * Permission name to the RiskyGroup built from the permission element itself.
     */
    private static Map permissionsByName = new HashMap();
    /**
     * Set once a parse has been attempted. Stays false when the asset text could not be read.
     */
    private static boolean loaded = false;

    /**
     * Returns null for an unknown name, and for every name when nothing was loaded.
     */
    public static RiskyGroup findGroup(String permissionName, Context context) {
        if (!loaded) {
            loadPermissions(context);
        }

        RiskyGroup group = (RiskyGroup) groupsByPermission.get(permissionName);
        return group;
    }

    /**
     * Builds a RiskyGroup from the name, fr and en children; null when any is missing or anything
     * throws. A repeated tag overwrites the earlier one.
     */
    public static RiskyGroup parseEntry(Node parent) {
        try {
            NodeList nodes = parent.getChildNodes();

            String permFr = null;
            String permEn = null;
            String permKey = null;

            for (int i = 0; i < nodes.getLength(); i++) {
                Node node = nodes.item(i);

                if (XmlUtils.getLocalName(node).equals("name")) {
                    permKey = XmlUtils.getTextValue((Element) node);
                } else if (XmlUtils.getLocalName(node).equals("fr")) {
                    permFr = XmlUtils.getTextValue((Element) node);
                } else if (XmlUtils.getLocalName(node).equals("en")) {
                    permEn = XmlUtils.getTextValue((Element) node);
                }
            }

            if ((permKey == null) || (permFr == null) || (permEn == null)) {
                return null;
            }

            RiskyGroup entry = new RiskyGroup(permKey, permFr, permEn);
            return entry;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Expected shape is a permissions root holding group elements. Each group has its own name, fr
     * and en children, plus permission children that carry the same three. A group missing any of
     * the three is skipped along with all its permissions. A permission missing one is skipped
     * alone.
     */
    private static void loadPermissions(Context context) {
        String xmlData = readPermissionsAsset(context);

        if (xmlData == null) return;

        try {
            DocumentBuilder xmlParser = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // The whole asset text is handed to the parser as a character stream.
            CharArrayReader reader = new CharArrayReader(xmlData.toCharArray());

            Document document = xmlParser.parse(new InputSource(reader));
            Element root = document.getDocumentElement();

            if (XmlUtils.getLocalName(root).equals("permissions")) {
                NodeList groups = root.getChildNodes();

                for (int i = 0; i < groups.getLength(); i++) {
                    Node groupNode = groups.item(i);

                    if (XmlUtils.getLocalName(groupNode).equals("group")) {
                        RiskyGroup group = parseEntry(groupNode);

                        if (group == null) continue;

                        NodeList perms = groupNode.getChildNodes();

                        for (int j = 0; j < perms.getLength(); j++) {
                            Node permNode = perms.item(j);

                            if (XmlUtils.getLocalName(permNode).equals("permission")) {
                                RiskyGroup perm = parseEntry(permNode);

                                if (perm != null) {
                                    // A permission name that appears in several groups keeps the
                                    // last group and entry seen.
                                    groupsByPermission.put(perm.getKey(), group);
                                    permissionsByName.put(perm.getKey(), perm);
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }

        // Set even after a parse error, so a malformed asset is not parsed again and lookups keep
        // returning null.
        loaded = true;
    }

    /**
     * Accepts null and swallows any IOException from close.
     */
    private static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignore
        }
    }

    /**
     * Reads the asset line by line and appends a newline after each line. Returns null when
     * opening or reading throws IOException; the reader is closed either way.
     */
    private static String readPermissionsAsset(Context context) {
        BufferedReader reader = null;
        String result = null;

        try {
            reader = new BufferedReader(new InputStreamReader(
                    context.getAssets().open("p")));

            StringBuilder stringBuilder = new StringBuilder();

            while (true) {
                String line = reader.readLine();

                if (line == null) {
                    break;
                }

                stringBuilder.append(line).append('\n');
            }

            result = stringBuilder.toString();
        } catch (IOException e) {
            // ignore
        } finally {
            closeQuietly(reader);
        }

        return result;
    }

    /**
     * Returns the permission's own entry, whereas findGroup returns the entry of the group that
     * contains it.
     */
    public static RiskyGroup findPermission(String permissionName, Context context) {
        if (!loaded) {
            loadPermissions(context);
        }

        RiskyGroup permEntry = (RiskyGroup) permissionsByName.get(permissionName);
        return permEntry;
    }
}
