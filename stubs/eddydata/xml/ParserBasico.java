// Replacement for the outside library class eddydata.xml.ParserBasico (not available): own code, written from its callers.
package eddydata.xml;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Lê textos XML curtos como {@code <pk><ID_TOMBAMENTO>7</ID_TOMBAMENTO></pk>}.
 */
public class ParserBasico {

    /**
     * Devolve os elementos do primeiro nível do texto, cada um com os seus filhos. Um texto que
     * não seja XML (ou null) não tem elementos: devolve um vetor vazio.
     */
    public static Campo[] lerXml(String xml) {
        if (xml == null) {
            return new Campo[0];
        }
        try {
            DocumentBuilderFactory fabrica = DocumentBuilderFactory.newInstance();
            DocumentBuilder leitor = fabrica.newDocumentBuilder();
            // erros viram exceção, sem mensagem no console
            leitor.setErrorHandler(new DefaultHandler());
            // o texto pode ter mais de um elemento no primeiro nível: envolve numa raiz
            Element raiz = leitor.parse(new InputSource(new StringReader("<raiz>" + xml + "</raiz>"))).getDocumentElement();
            return lerFilhos(raiz).toArray(new Campo[0]);
        } catch (Exception ex) {
            return new Campo[0];
        }
    }

    private static List<Campo> lerFilhos(Element pai) {
        List<Campo> campos = new ArrayList<Campo>();
        NodeList nos = pai.getChildNodes();
        for (int i = 0; i < nos.getLength(); i++) {
            if (nos.item(i).getNodeType() == Node.ELEMENT_NODE) {
                Element elemento = (Element) nos.item(i);
                Campo campo = new Campo(elemento.getTagName(), elemento.getTextContent());
                campo.getFilhos().addAll(lerFilhos(elemento));
                campos.add(campo);
            }
        }
        return campos;
    }
}
