import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * Fills the public instance fields of an object from an XML document, the shape XmlSerializer
 * writes: the root element stands for the object, each child element is named after a public
 * field (static ones included, where the data of a class lives) and holds its value; an array field is its element repeated, one per entry; an object field (or
 * array entry) holds the elements of its own fields. Fields without an element keep their value.
 */
public class BindParser {

    public static void parse(Connection connection, Object target) throws CauseException, IOException {
        Document document;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            // The documents carry no DTD, and one in an answer is refused rather than resolved.
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            DocumentBuilder builder = factory.newDocumentBuilder();
            document = builder.parse(connection.getInputSource());
        } catch (ParserConfigurationException e) {
            throw new CauseException("XML parser not available", e);
        } catch (SAXException e) {
            throw new CauseException("XML document could not be read", e);
        }
        bind(document.getDocumentElement(), target);
    }

    private static void bind(Element element, Object target) throws CauseException {
        Field[] fields = target.getClass().getFields();
        for (int i = 0; i < fields.length; i++) {
            Field field = fields[i];
            if (Modifier.isFinal(field.getModifiers()))
                continue;
            ArrayList children = childrenNamed(element, field.getName());
            if (children.isEmpty())
                continue;
            Class type = field.getType();
            try {
                if (type.isArray()) {
                    Object array = Array.newInstance(type.getComponentType(), children.size());
                    for (int j = 0; j < children.size(); j++) {
                        Array.set(array, j, value((Element) children.get(j), type.getComponentType()));
                    }
                    field.set(target, array);
                } else {
                    field.set(target, value((Element) children.get(0), type));
                }
            } catch (IllegalAccessException e) {
                throw new CauseException("field " + field.getName() + " can't be set", e);
            } catch (NumberFormatException e) {
                throw new CauseException("bad number in field " + field.getName(), e);
            }
        }
    }

    private static ArrayList childrenNamed(Element element, String name) {
        ArrayList list = new ArrayList();
        for (Node n = element.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && name.equals(n.getNodeName()))
                list.add(n);
        }
        return list;
    }

    private static Object value(Element element, Class type)
            throws CauseException {
        String text = element.getTextContent().trim();
        if (type == String.class)
            return text;
        if (type == Integer.TYPE || type == Integer.class)
            return Integer.valueOf(text);
        if (type == Long.TYPE || type == Long.class)
            return Long.valueOf(text);
        if (type == Boolean.TYPE || type == Boolean.class)
            return Boolean.valueOf(text.equals("1") || text.equalsIgnoreCase("true"));
        if (type == Float.TYPE || type == Float.class)
            return Float.valueOf(text);
        if (type == Double.TYPE || type == Double.class)
            return Double.valueOf(text);
        if (type == Short.TYPE || type == Short.class)
            return Short.valueOf(text);
        if (type == Byte.TYPE || type == Byte.class)
            return Byte.valueOf(text);
        if (type == Character.TYPE || type == Character.class)
            return Character.valueOf(text.length() > 0 ? text.charAt(0) : ' ');
        Object object;
        try {
            object = type.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new CauseException("no object of " + type.getName(), new Exception(e));
        }
        bind(element, object);
        return object;
    }
}
