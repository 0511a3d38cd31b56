// Stand-in for the AndEngine engine: reads a TMX map's object groups from an asset.
package org.andengine.extension.tmx;

import android.content.res.AssetManager;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.andengine.extension.tmx.util.exception.TMXLoadException;
import org.andengine.opengl.texture.TextureManager;
import org.andengine.opengl.vbo.VertexBufferObjectManager;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.helpers.DefaultHandler;

public class TMXLoader {
    private final AssetManager mAssetManager;

    public TMXLoader(final AssetManager pAssetManager, final TextureManager pTextureManager,
            final VertexBufferObjectManager pVertexBufferObjectManager) {
        // The texture and buffer managers are ignored because no tilesets or layers are built;
        // AndEngine's loader uses them for tileset textures and tile layers.
        this.mAssetManager = pAssetManager;
    }

    /** Reads the map's object groups; a missing asset, bad XML or a bad number throws TMXLoadException. */
    public TMXTiledMap loadFromAsset(final String pAssetPath) throws TMXLoadException {
        try (InputStream in = this.mAssetManager.open(pAssetPath)) {
            final DocumentBuilder builder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            // Errors reach the catch below instead of being printed by the parser.
            builder.setErrorHandler(new DefaultHandler());
            final Document document = builder.parse(in);
            final Element map = document.getDocumentElement();
            if (!"map".equals(map.getTagName())) {
                throw new IllegalArgumentException("Root element is <" + map.getTagName() + ">, not <map>");
            }
            final TMXTiledMap tmxTiledMap = new TMXTiledMap();
            for (final Element groupElement : children(map, "objectgroup")) {
                final TMXObjectGroup group = new TMXObjectGroup();
                readProperties(groupElement, group.getTMXObjectGroupProperties());
                for (final Element objectElement : children(groupElement, "object")) {
                    final TMXObject object = new TMXObject(intAttribute(objectElement, "x"),
                            intAttribute(objectElement, "y"), intAttribute(objectElement, "width"),
                            intAttribute(objectElement, "height"));
                    readProperties(objectElement, object.getTMXObjectProperties());
                    group.getTMXObjects().add(object);
                }
                tmxTiledMap.getTMXObjectGroups().add(group);
            }
            return tmxTiledMap;
        } catch (final Exception e) {
            throw new TMXLoadException("Could not load TMX map from asset: " + pAssetPath, e);
        }
    }

    private static void readProperties(final Element pElement, final TMXProperties pProperties) {
        for (final Element propertiesElement : children(pElement, "properties")) {
            for (final Element property : children(propertiesElement, "property")) {
                // A multi-line value is written as the element's text instead of a value attribute.
                final String value = property.hasAttribute("value") ? property.getAttribute("value")
                        : property.getTextContent();
                pProperties.add(new TMXProperty(property.getAttribute("name"), value));
            }
        }
    }

    /** A missing attribute is 0; Tiled may write fractions, which are cut to whole pixels. */
    private static int intAttribute(final Element pElement, final String pName) {
        final String value = pElement.getAttribute(pName);
        if (value.isEmpty()) {
            return 0;
        }
        return (int) Float.parseFloat(value);
    }

    private static List<Element> children(final Element pParent, final String pTagName) {
        final List<Element> elements = new ArrayList<Element>();
        final NodeList nodes = pParent.getChildNodes();
        for (int i = 0; i < nodes.getLength(); i++) {
            final Node node = nodes.item(i);
            if (node.getNodeType() == Node.ELEMENT_NODE && pTagName.equals(((Element) node).getTagName())) {
                elements.add((Element) node);
            }
        }
        return elements;
    }
}
