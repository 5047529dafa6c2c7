package unnamed;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * DOM helpers for the permission data: a node's name without its prefix, and an element's text.
 */
public class XmlUtils {

    public static String getLocalName(Node node) {
        String name = node.getLocalName() != null ? node.getLocalName() : node.getNodeName();
        int colon = name.indexOf(':');
        return colon > -1 ? name.substring(colon + 1) : name;
    }

    public static String getTextValue(Element element) {
        return element.getTextContent().trim();
    }
}
