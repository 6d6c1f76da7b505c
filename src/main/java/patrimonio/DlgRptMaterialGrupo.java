/*
 * Collects filters for a stock-material listing, turns them into a SQL query string and passes
 * that string to RptMaterial to print or preview it. The user picks one range mode (a group code
 * range, a material code range or all materials), an optional active or inactive filter and a sort
 * order. Group names are looked up through Funcao as codes are typed or names entered, while
 * material codes arrive only from DlgBuscaMaterial searches. ok() reads the widgets in a fixed
 * order: the range clause, then the status clauses appended with AND, then ORDER BY, and finally
 * it runs the report and disposes the dialog. Every group lookup writes the shared
 * grupo_encontrado flag, which the initial-group focus handler reads to decide whether to clear
 * that field pair.
 */
package patrimonio;

import componente.Acesso;
import componente.EddyNumericField;
import componente.HotkeyDialog;
import componente.Util;

import comum.DlgBuscaMaterial;
import comum.Funcao;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

import relatorio.RptMaterial;

/**
 * Every widget field below stays null until initComponents runs, so only the constructor that
 * calls it yields a usable dialog.
 */
@SuppressWarnings("serial")
public class DlgRptMaterialGrupo extends HotkeyDialog {

   /**
    * Makes cbGrupo, cbMaterial and cbTodos mutually exclusive; none is selected at start, so ok()
    * takes its all-materials branch until the user picks one.
    */
   private ButtonGroup GroupFornecedor;
   /**
    * Holds rbCodigo and rbMaterial; rbMaterial starts selected and the group keeps one selected,
    * so a sort order is in force whenever ok() runs.
    */
   private ButtonGroup GroupOrdem;
   private JButton btnCancelar;
   private JButton btnImprimir;
   private JButton btnVisualizar;
   /**
    * Holds cbAtivo and cbInativo so that at most one status filter is ticked.
    */
   private ButtonGroup buttonGroup;
   private JCheckBox cbAtivo;
   private JCheckBox cbGrupo;
   private JCheckBox cbInativo;
   private JCheckBox cbMaterial;
   private JCheckBox cbTodos;
   private JButton jButton1;
   private JButton jButton2;
   private JLabel jLabel10;
   private JLabel jLabel2;
   private JLabel jLabel4;
   private JLabel jLabel5;
   private JLabel jLabel6;
   private JLabel jLabel7;
   private JLabel jLabel8;
   private JLabel jLabel9;
   private JPanel jPanel1;
   private JPanel jPanel2;
   private JPanel jPanel4;
   
   private JSeparator jSeparator1;
   private JSeparator jSeparator2;
   private JSeparator jSeparator3;
   private JSeparator jSeparator4;
   private JSeparator jSeparator5;
   private JSeparator jSeparator6;
   private JLabel labTitulo;
   private JPanel pnlCorpo;
   private JRadioButton rbCodigo;
   private JRadioButton rbMaterial;
   /**
    * Initial and final group codes; ok() checks their text with Util.isInteger and parses it into
    * the BETWEEN bounds.
    */
   private EddyNumericField txtCodGrupo1;
   private EddyNumericField txtCodGrupo2;
   /**
    * Masked material codes, written by the search callbacks; these fields are not focusable, so
    * the user cannot type into them.
    */
   private JTextField txtCodMaterial1;
   private JTextField txtCodMaterial2;
   /**
    * Group names; filled in by code lookups, or edited by the user to trigger a search by name on
    * focus loss.
    */
   private JTextField txtGrupo1;
   private JTextField txtGrupo2;
   private JTextField txtMaterial1;
   private JTextField txtMaterial2;
   

   /**
    * Builds a three-part window, with the header at NORTH, the button bar at SOUTH and the filter
    * body at CENTER, and wires each listener to the handler methods below before pack() sizes the
    * dialog.
    */
   private void initComponents() {

      buttonGroup = new ButtonGroup();
      GroupOrdem = new ButtonGroup();
      GroupFornecedor = new ButtonGroup();

      jPanel1 = new JPanel();
      labTitulo = new JLabel();
      jLabel2 = new JLabel();
      jLabel6 = new JLabel();
      jPanel2 = new JPanel();
      jPanel4 = new JPanel();
      btnCancelar = new JButton();
      btnImprimir = new JButton();
      jSeparator3 = new JSeparator();
      btnVisualizar = new JButton();
      pnlCorpo = new JPanel();
      jSeparator1 = new JSeparator();
      txtCodGrupo1 = new EddyNumericField();
      txtGrupo1 = new JTextField();
      jLabel4 = new JLabel();
      jLabel7 = new JLabel();
      rbCodigo = new JRadioButton();
      rbMaterial = new JRadioButton();
      jSeparator2 = new JSeparator();
      jSeparator4 = new JSeparator();
      cbAtivo = new JCheckBox();
      cbInativo = new JCheckBox();
      jLabel5 = new JLabel();
      txtCodGrupo2 = new EddyNumericField();
      txtGrupo2 = new JTextField();
      cbGrupo = new JCheckBox();
      jLabel8 = new JLabel();
      cbMaterial = new JCheckBox();
      jLabel9 = new JLabel();
      jSeparator5 = new JSeparator();
      cbTodos = new JCheckBox();
      jSeparator6 = new JSeparator();
      jLabel10 = new JLabel();
      jButton1 = new JButton();
      txtCodMaterial1 = new JTextField();
      txtMaterial1 = new JTextField();
      jButton2 = new JButton();
      txtCodMaterial2 = new JTextField();
      txtMaterial2 = new JTextField();

      // Closing through the window frame disposes the dialog, the same result as fechar().
      setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
      setTitle("Imprimir");

      jPanel1.setBackground(new Color(250, 250, 250));
      jPanel1.setPreferredSize(new Dimension(100, 65));

      // Font style 1 is Font.BOLD and 0 is Font.PLAIN; the Tahoma checkboxes further down use 3,
      // bold plus italic.
      labTitulo.setFont(new Font("Dialog", 1, 14));
      labTitulo.setText("IMPRIMIR");

      jLabel2.setFont(new Font("Dialog", 0, 12));
      jLabel2.setText("Selecione as op\u00e7\u00f5es para a impress\u00e3o");

      // The icon is loaded from the classpath, so /img/imprimir_48.png must be present:
      // getResource returns null otherwise, and the ImageIcon constructor throws on a null URL.
      jLabel6.setIcon(new ImageIcon(getClass().getResource("/img/imprimir_48.png")));
      GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
      jPanel1.setLayout(jPanel1Layout);
      // The title and subtitle stack on the left; the 216-pixel preferred gap can stretch up to
      // Short.MAX_VALUE, which pushes the icon to the right edge as the dialog widens.
      jPanel1Layout.setHorizontalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
               .add(labTitulo)
               .add(jLabel2))
            .addPreferredGap(LayoutStyle.RELATED, 216, Short.MAX_VALUE)
            .add(jLabel6)
            .addContainerGap())
      );
      jPanel1Layout.setVerticalGroup(
         jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
         .add(jPanel1Layout.createSequentialGroup()
            .addContainerGap()
            .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
               .add(jPanel1Layout.createSequentialGroup()
                  .add(labTitulo)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(jLabel2))
               .add(2, jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );

      getContentPane().add(jPanel1, BorderLayout.NORTH);

      // Under BorderLayout SOUTH only the 50-pixel preferred height counts; the width follows the
      // dialog.
      jPanel2.setPreferredSize(new Dimension(100, 50));
      jPanel2.setLayout(new BorderLayout());

      jPanel4.setBackground(new Color(237, 237, 237));
      jPanel4.setOpaque(false);

      btnCancelar.setFont(new Font("Dialog", 0, 11));
      btnCancelar.setMnemonic('C');
      btnCancelar.setText("F5 - Cancelar");
      // Each bar button forwards to a handler that calls ok or fechar; the F5, F6 and F7 hooks
      // further down reach the same two methods.
      btnCancelar.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnCancelarActionPerformed(evt);
         }
      });
      
      btnImprimir.setFont(new Font("Dialog", 0, 11));
      btnImprimir.setMnemonic('O');
      btnImprimir.setText("F6 - Imprimir");
      btnImprimir.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnImprimirActionPerformed(evt);
         }
      });

      jSeparator3.setBackground(new Color(238, 238, 238));
      jSeparator3.setForeground(new Color(183, 206, 228));

      btnVisualizar.setFont(new Font("Dialog", 0, 11));
      btnVisualizar.setMnemonic('O');
      btnVisualizar.setText("F7 - Visualizar");
      btnVisualizar.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            btnVisualizarActionPerformed(evt);
         }
      });

      GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
      jPanel4.setLayout(jPanel4Layout);
      // The leading container gap of 188 can grow, which keeps the three buttons right-aligned;
      // the separator spans the full width above them.
      jPanel4Layout.setHorizontalGroup(
         jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
         .add(2, jPanel4Layout.createSequentialGroup()
            .addContainerGap(188, Short.MAX_VALUE)
            .add(btnImprimir)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnVisualizar)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(btnCancelar)
            .addContainerGap())
         .add(jSeparator3, GroupLayout.DEFAULT_SIZE, 501, Short.MAX_VALUE)
      );
      jPanel4Layout.setVerticalGroup(
         jPanel4Layout.createParallelGroup(GroupLayout.LEADING)
         .add(2, jPanel4Layout.createSequentialGroup()
            .add(jSeparator3, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jPanel4Layout.createParallelGroup(GroupLayout.BASELINE)
               .add(btnVisualizar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
               .add(btnCancelar, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
               .add(btnImprimir, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addContainerGap())
      );

      jPanel2.add(jPanel4, BorderLayout.CENTER);

      getContentPane().add(jPanel2, BorderLayout.SOUTH);

      pnlCorpo.setBackground(new Color(255, 255, 255));

      jSeparator1.setBackground(new Color(239, 243, 231));
      jSeparator1.setForeground(new Color(183, 206, 228));

      // Set up as a whole-number field; ok() still checks the text with Util.isInteger before it
      // parses it.
      txtCodGrupo1.setDecimalFormat("");
      txtCodGrupo1.setFont(new Font("Dialog", 1, 11));
      txtCodGrupo1.setIntegerOnly(true);
      txtCodGrupo1.setName("ID_FORNECEDOR");
      txtCodGrupo1.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            txtCodGrupo1ActionPerformed(evt);
         }
      });
      // Focus loss clears the code and name pair when the last lookup failed, while the key
      // listener below refreshes the name as the user types.
      txtCodGrupo1.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtCodGrupo1FocusLost(evt);
         }
      });
      txtCodGrupo1.addKeyListener(new KeyAdapter() {
         @Override
         public void keyReleased(KeyEvent evt) {
            txtCodGrupo1KeyReleased(evt);
         }
      });

      txtGrupo1.setFont(new Font("Dialog", 1, 11));
      // Leaving the name field runs a search by name that can rewrite both the code field and the
      // name field.
      txtGrupo1.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtGrupo1FocusLost(evt);
         }
      });

      jLabel4.setFont(new Font("Dialog", 1, 11));
      jLabel4.setText("Grupo Inicial");

      jLabel7.setFont(new Font("Dialog", 1, 12));
      jLabel7.setText("Ordem da Impress\u00e3o:");

      rbCodigo.setBackground(new Color(255, 255, 255));
      GroupOrdem.add(rbCodigo);
      rbCodigo.setText("C\u00f3digo");
      rbCodigo.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      rbCodigo.setMargin(new Insets(0, 0, 0, 0));

      rbMaterial.setBackground(new Color(255, 255, 255));
      GroupOrdem.add(rbMaterial);
      // Name order is the default, so ok() emits ORDER BY 4,2 unless the user picks Código.
      rbMaterial.setSelected(true);
      rbMaterial.setText("Nome");
      rbMaterial.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
      rbMaterial.setMargin(new Insets(0, 0, 0, 0));

      jSeparator2.setBackground(new Color(239, 243, 231));
      jSeparator2.setForeground(new Color(183, 206, 228));

      jSeparator4.setBackground(new Color(239, 243, 231));
      jSeparator4.setForeground(new Color(183, 206, 228));

      cbAtivo.setBackground(new Color(255, 255, 255));
      // Because both status boxes share one ButtonGroup, clicking the ticked box does not untick
      // it; after one is chosen, the no-status-filter case cannot be restored by clicking.
      buttonGroup.add(cbAtivo);
      cbAtivo.setText("Somente Ativos");

      cbInativo.setBackground(new Color(255, 255, 255));
      buttonGroup.add(cbInativo);
      cbInativo.setText("Somente Inativos");

      jLabel5.setFont(new Font("Dialog", 1, 11));
      jLabel5.setText("Grupo Final");

      txtCodGrupo2.setDecimalFormat("");
      txtCodGrupo2.setFont(new Font("Dialog", 1, 11));
      txtCodGrupo2.setIntegerOnly(true);
      txtCodGrupo2.setName("ID_FORNECEDOR");
      txtCodGrupo2.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            txtCodGrupo2ActionPerformed(evt);
         }
      });
      // Unlike the initial-group field, focus loss here repeats the code lookup instead of
      // consulting grupo_encontrado.
      txtCodGrupo2.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtCodGrupo2FocusLost(evt);
         }
      });
      txtCodGrupo2.addKeyListener(new KeyAdapter() {
         @Override
         public void keyReleased(KeyEvent evt) {
            txtCodGrupo2KeyReleased(evt);
         }
      });

      txtGrupo2.setFont(new Font("Dialog", 1, 11));
      txtGrupo2.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtGrupo2FocusLost(evt);
         }
      });

      // Selecting this box makes ok() require both group codes and filter the rows on G.ID_REAL.
      cbGrupo.setBackground(new Color(255, 255, 255));
      GroupFornecedor.add(cbGrupo);
      cbGrupo.setFont(new Font("Tahoma", 3, 11));
      cbGrupo.setText("Por Sequ\u00eancia de Grupo");
      cbGrupo.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            cbGrupoActionPerformed(evt);
         }
      });

      jLabel8.setFont(new Font("Dialog", 1, 11));
      jLabel8.setText("Material Inicial");

      // Selecting this box makes ok() require both material codes, which only the search buttons
      // can supply.
      cbMaterial.setBackground(new Color(255, 255, 255));
      GroupFornecedor.add(cbMaterial);
      cbMaterial.setFont(new Font("Tahoma", 3, 11));
      cbMaterial.setText("Por Sequ\u00eancia de Material");
      cbMaterial.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            cbMaterialActionPerformed(evt);
         }
      });

      jLabel9.setFont(new Font("Dialog", 1, 11));
      jLabel9.setText("Material Final");

      jSeparator5.setBackground(new Color(239, 243, 231));
      jSeparator5.setForeground(new Color(183, 206, 228));

      // Gives the same result as choosing no range: ok() falls through to the filter on the
      // current stock alone.
      cbTodos.setBackground(new Color(255, 255, 255));
      GroupFornecedor.add(cbTodos);
      cbTodos.setFont(new Font("Tahoma", 3, 11));
      cbTodos.setText("Todos os Materiais");
      cbTodos.addActionListener(new ActionListener() {
         @Override
         public void actionPerformed(ActionEvent evt) {
            cbTodosActionPerformed(evt);
         }
      });

      jSeparator6.setBackground(new Color(239, 243, 231));
      jSeparator6.setForeground(new Color(183, 206, 228));

      jLabel10.setFont(new Font("Dialog", 1, 11));
      jLabel10.setText("Op\u00e7\u00e3o Complementar");

      jButton1.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
      // A mouse listener rather than an action listener, so only a mouse click opens the search;
      // activating the button from the keyboard does not reach pesquisarMaterial.
      jButton1.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            jButton1MouseClicked(evt);
         }
      });

      txtCodMaterial1.setFont(new Font("Dialog", 1, 11));
      // Not focusable, so its text changes only through code, here the search callback.
      txtCodMaterial1.setFocusable(false);
      txtCodMaterial1.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent evt) {
            txtCodMaterial1FocusGained(evt);
         }

         @Override
         public void focusLost(FocusEvent evt) {
            txtCodMaterial1FocusLost(evt);
         }
      });

      txtMaterial1.setFont(new Font("Dialog", 1, 11));
      txtMaterial1.setFocusable(false);
      txtMaterial1.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtMaterial1FocusLost(evt);
         }
      });

      jButton2.setIcon(new ImageIcon(getClass().getResource("/img/busca_material_16.png")));
      jButton2.addMouseListener(new MouseAdapter() {
         @Override
         public void mouseClicked(MouseEvent evt) {
            jButton2MouseClicked(evt);
         }
      });

      txtCodMaterial2.setFont(new Font("Dialog", 1, 11));
      txtCodMaterial2.setFocusable(false);
      txtCodMaterial2.addFocusListener(new FocusAdapter() {
         @Override
         public void focusGained(FocusEvent evt) {
            txtCodMaterial2FocusGained(evt);
         }

         @Override
         public void focusLost(FocusEvent evt) {
            txtCodMaterial2FocusLost(evt);
         }
      });

      txtMaterial2.setFont(new Font("Dialog", 1, 11));
      txtMaterial2.setFocusable(false);
      txtMaterial2.addFocusListener(new FocusAdapter() {
         @Override
         public void focusLost(FocusEvent evt) {
            txtMaterial2FocusLost(evt);
         }
      });

      // Each row is its own sequential group; the separators span the panel, the code fields take
      // fixed widths of 61 or 62 pixels and the name fields stretch.
      GroupLayout pnlCorpoLayout = new GroupLayout(pnlCorpo);
      pnlCorpo.setLayout(pnlCorpoLayout);
      pnlCorpoLayout.setHorizontalGroup(
         pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
         .add(2, jSeparator1, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
         .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
               .add(jLabel4)
               .add(pnlCorpoLayout.createSequentialGroup()
                  .add(txtCodGrupo1, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(txtGrupo1, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)))
            .addContainerGap())
         .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
               .add(jLabel5)
               .add(pnlCorpoLayout.createSequentialGroup()
                  .add(txtCodGrupo2, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(LayoutStyle.RELATED)
                  .add(txtGrupo2, GroupLayout.DEFAULT_SIZE, 410, Short.MAX_VALUE)))
            .addContainerGap())
         .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbGrupo)
            .addContainerGap())
         .add(pnlCorpoLayout.createSequentialGroup()
            .add(cbMaterial)
            .addContainerGap())
         .add(2, pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.TRAILING)
               .add(GroupLayout.LEADING, jLabel8)
               .add(GroupLayout.LEADING, jLabel9))
            .addContainerGap(409, Short.MAX_VALUE))
         .add(jSeparator4, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
         .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(jButton1, GroupLayout.PREFERRED_SIZE, 28, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtCodMaterial1, GroupLayout.DEFAULT_SIZE, 62, Short.MAX_VALUE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtMaterial1, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
            .add(12, 12, 12))
         .add(pnlCorpoLayout.createSequentialGroup()
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
               .add(pnlCorpoLayout.createSequentialGroup()
                  .add(cbTodos)
                  .addPreferredGap(LayoutStyle.RELATED))
               .add(pnlCorpoLayout.createSequentialGroup()
                  .addContainerGap()
                  .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                     .add(pnlCorpoLayout.createSequentialGroup()
                        .add(cbAtivo)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbInativo))
                     .add(jLabel10))
                  .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
               .add(pnlCorpoLayout.createSequentialGroup()
                  .addContainerGap()
                  .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                     .add(pnlCorpoLayout.createSequentialGroup()
                        .add(10, 10, 10)
                        .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
                           .add(rbCodigo)
                           .add(rbMaterial)))
                     .add(jLabel7))
                  .addPreferredGap(LayoutStyle.RELATED, 87, Short.MAX_VALUE)))
            .add(188, 188, 188))
         .add(pnlCorpoLayout.createSequentialGroup()
            .addContainerGap()
            .add(jButton2, GroupLayout.PREFERRED_SIZE, 29, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtCodMaterial2, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtMaterial2, GroupLayout.DEFAULT_SIZE, 373, Short.MAX_VALUE)
            .add(11, 11, 11))
         .add(jSeparator5, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
         .add(jSeparator6, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
         .add(jSeparator2, GroupLayout.DEFAULT_SIZE, 497, Short.MAX_VALUE)
      );
      // Stacks the controls top to bottom: group range, material range, the all-materials box, the
      // status filters, then the sort order.
      pnlCorpoLayout.setVerticalGroup(
         pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
         .add(pnlCorpoLayout.createSequentialGroup()
            .add(jSeparator1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbGrupo)
            .add(4, 4, 4)
            .add(jLabel4)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(txtCodGrupo1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
               .add(txtGrupo1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .add(5, 5, 5)
            .add(jLabel5)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(txtCodGrupo2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
               .add(txtGrupo2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE))
            .addPreferredGap(LayoutStyle.UNRELATED)
            .add(jSeparator4, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbMaterial)
            .add(4, 4, 4)
            .add(jLabel8)
            .add(5, 5, 5)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
               .add(jButton1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
               .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(txtCodMaterial1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                  .add(txtMaterial1, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel9)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.LEADING)
               .add(jButton2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
               .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
                  .add(txtCodMaterial2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)
                  .add(txtMaterial2, GroupLayout.PREFERRED_SIZE, 21, GroupLayout.PREFERRED_SIZE)))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator5, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(cbTodos)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator6, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel10)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(pnlCorpoLayout.createParallelGroup(GroupLayout.BASELINE)
               .add(cbAtivo)
               .add(cbInativo))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jSeparator2, GroupLayout.PREFERRED_SIZE, 2, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(jLabel7)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(rbMaterial, GroupLayout.PREFERRED_SIZE, 15, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(rbCodigo))
      );

      // The body fills the CENTER position. The header sits at NORTH and the button bar at SOUTH.
      getContentPane().add(pnlCorpo, BorderLayout.CENTER);

      // Must follow every add call, because it sizes the dialog from the preferred sizes of the
      // three panels.
      pack();
   }

   private void txtCodGrupo1ActionPerformed(ActionEvent evt) {
   }

   /**
    * Searches by the typed name; the result overwrites both initial-group fields and sets
    * grupo_encontrado.
    */
   private void txtGrupo1FocusLost(FocusEvent evt) {
      buscarEstoqueGrupo(txtGrupo1.getText());
   }

   /**
    * Runs on each key release, so typing 1 then 2 looks up group 1 and then group 12; text that is
    * not an integer blanks the name but leaves grupo_encontrado at its last value.
    */
   private void txtCodGrupo1KeyReleased(KeyEvent evt) {
      if (Util.isInteger(txtCodGrupo1.getText())) {
         txtGrupo1.setText(buscarEstoqueGrupo(Integer.parseInt(txtCodGrupo1.getText())));
      } else {
         txtGrupo1.setText("");
      }
   }

   /**
    * The flag is shared, so it reflects the latest lookup from either group field, not only from
    * this one.
    */
   private void txtCodGrupo1FocusLost(FocusEvent evt) {
      if (!grupo_encontrado) {
         txtCodGrupo1.setText("");
         txtGrupo1.setText("");
      }
   }

   /**
    * Preview: ok(true) passes visualizar=true through to RptMaterial.
    */
   private void btnVisualizarActionPerformed(ActionEvent evt) {

      ok(true);
   }

   private void btnCancelarActionPerformed(ActionEvent evt) {

      fechar();
   }

   /**
    * Print: the same query path as preview, with visualizar=false.
    */
   private void btnImprimirActionPerformed(ActionEvent evt) {

      ok(false);

   }

   private void txtCodGrupo2ActionPerformed(ActionEvent evt) {
   }

   /**
    * Repeats the code lookup so the name matches whatever code remains when focus leaves; text
    * that is not an integer blanks the name but keeps the code.
    */
   private void txtCodGrupo2FocusLost(FocusEvent evt) {
      if (Util.isInteger(txtCodGrupo2.getText())) {
         txtGrupo2.setText(buscarEstoqueGrupo2(Integer.parseInt(txtCodGrupo2.getText())));
      } else {
         txtGrupo2.setText("");
      }
   }

   /**
    * The same lookup as on focus loss, repeated on each key release while the user types.
    */
   private void txtCodGrupo2KeyReleased(KeyEvent evt) {
      if (Util.isInteger(txtCodGrupo2.getText())) {
         txtGrupo2.setText(buscarEstoqueGrupo2(Integer.parseInt(txtCodGrupo2.getText())));
      } else {
         txtGrupo2.setText("");
      }
   }

   /**
    * Name search for the final group; it rewrites both final-group fields and the shared flag.
    */
   private void txtGrupo2FocusLost(FocusEvent evt) {
      buscarEstoqueGrupo2(txtGrupo2.getText());
   }

   private void cbGrupoActionPerformed(ActionEvent evt) {
   }

   private void cbMaterialActionPerformed(ActionEvent evt) {
   }

   private void cbTodosActionPerformed(ActionEvent evt) {
   }

   /**
    * Opens the search dialog whose callback fills the initial material fields.
    */
   private void jButton1MouseClicked(MouseEvent evt) {
      pesquisarMaterial();
   }

   private void txtCodMaterial1FocusGained(FocusEvent evt) {
   }

   private void txtCodMaterial1FocusLost(FocusEvent evt) {
   }

   private void txtMaterial1FocusLost(FocusEvent evt) {
   }

   /**
    * Opens the search dialog whose callback fills the final material fields.
    */
   private void jButton2MouseClicked(MouseEvent evt) {
      pesquisarMaterial2();
   }

   private void txtCodMaterial2FocusGained(FocusEvent evt) {
   }

   private void txtCodMaterial2FocusLost(FocusEvent evt) {
   }

   private void txtMaterial2FocusLost(FocusEvent evt) {
   }

   /**
    * F5 hook from HotkeyDialog: closes the dialog without producing a report.
    */
   @Override
   protected void eventoF5() {
      fechar();
   }

   // Evento do pressionamento da tecla F6.
   @Override
   protected void eventoF6() {
      // Prints directly, the same as btnImprimir.
      ok(false);
   }

   /**
    * F7 previews the report, matching btnVisualizar.
    */
   @Override
   protected void eventoF7() {
      ok(true);
   }

   @SuppressWarnings("serial")
   private class EventoF3 extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
      }
   }

   @SuppressWarnings("serial")
   private class EventoF4 extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
      }
   }

   /**
    * When configurarAtalhos installs them, these panel bindings repeat the F5 and F6 behaviour of
    * the hooks above.
    */
   @SuppressWarnings("serial")
   private class EventoF5 extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
         fechar();
      }
   }

   @SuppressWarnings("serial")
   private class EventoF6 extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
         ok(false);
      }
   }

   @SuppressWarnings("serial")
   private class EventoF12 extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
      }
   }

   /**
    * Enter moves focus to the next component unless the focus owner is exactly a JButton; the
    * classes are compared by identity, so focus still moves on from a JButton subclass.
    */
   @SuppressWarnings("serial")
   private class EventoENTER extends AbstractAction {

      @Override
      public void actionPerformed(ActionEvent e) {
         Component c = getFocusOwner();
         if (c.getClass() != JButton.class) {
            c.transferFocus();
         }
      }
   }
   // Instancia para cada classe.
   private EventoF3 evF3 = new EventoF3();
   private EventoF4 evF4 = new EventoF4();
   private EventoF5 evF5 = new EventoF5();
   private EventoF6 evF6 = new EventoF6();
   private EventoF12 evF12 = new EventoF12();
   private EventoENTER evENTER = new EventoENTER();
   private String tipo;
   private String anula;
   private String titulo;

   /**
    * Binds the keys on pnlCorpo through input map 2, JComponent.WHEN_IN_FOCUSED_WINDOW, so they
    * fire whichever child has focus; the codes 114, 115, 116, 117, 123 and 10 are the KeyEvent
    * values for F3, F4, F5, F6, F12 and Enter.
    */
   private void configurarAtalhos() {
      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(114, 0), "F3");
      pnlCorpo.getActionMap().put("F3", evF3);

      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(115, 0), "F4");
      pnlCorpo.getActionMap().put("F4", evF4);

      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(116, 0), "F5");
      pnlCorpo.getActionMap().put("F5", evF5);

      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(117, 0), "F6");
      pnlCorpo.getActionMap().put("F6", evF6);

      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(123, 0), "F12");
      pnlCorpo.getActionMap().put("F12", evF12);

      pnlCorpo.getInputMap(2).put(KeyStroke.getKeyStroke(10, 0), "ENTER");
      pnlCorpo.getActionMap().put("ENTER", evENTER);
   }

   /**
    * Written by every group lookup, from either the initial or the final field; only
    * txtCodGrupo1FocusLost reads it.
    */
   private boolean grupo_encontrado = false;
   private Acesso acesso;
   private int n_tent = 0;

   /**
    * Builds no components, so this constructor alone leaves every widget field null.
    */
   public DlgRptMaterialGrupo(Frame parent, boolean modal) {
      super(parent, modal);
   }

   /**
    * initComponents has to run before the title is set, since labTitulo is null until then; acesso
    * is kept for the group lookups, the material search and the report.
    */
   public DlgRptMaterialGrupo(Acesso acesso, String titulo) {
      this(null, true);
      initComponents();
      this.acesso = acesso;
      this.tipo = tipo;
      labTitulo.setText(titulo);
   }

   private void fechar() {
      dispose();
   }

   /**
    * Builds the query from the widgets and, if every check passes, shows or prints the report and
    * closes; a failed check shows an alert and returns with the dialog still open.
    */
   private void ok(Boolean visualizar) {
      String where = "";

      //Filtro para c\u00f3digo do Grupo
      if (cbGrupo.isSelected()) {
         // Empty fields are caught first so the message names the missing bound; the isInteger
         // checks below reject text that is not numeric with the same messages.
         if (txtCodGrupo1.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o grupo inicial!");
            return;
         } else if (txtCodGrupo2.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o grupo final!");
            return;
         }


         // Parsing happens only after these checks pass; with codes 3 and 7 the clause becomes
         // WHERE G.ID_REAL BETWEEN 3 AND 7 AND S.ID_ESTOQUE = Global.id_estoque.
         if (!Util.isInteger(txtCodGrupo1.getText())) {
            Util.mensagemAlerta("Selecione o grupo inicial!");
            return;
         } else if (!Util.isInteger(txtCodGrupo2.getText())) {
            Util.mensagemAlerta("Selecione o grupo final!");
            return;
         }

        where += " WHERE G.ID_REAL BETWEEN " + Integer.parseInt(txtCodGrupo1.getText())
         + " AND " + Integer.parseInt(txtCodGrupo2.getText())
         + " AND S.ID_ESTOQUE = " + Global.id_estoque;
      } else if (cbMaterial.isSelected()) {
         // The codes are stored masked, so the check for an empty field runs on the masked text,
         // before any unmasking.
         if (txtCodMaterial1.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o material inicial!");
            return;
         } else if (txtCodMaterial2.getText().length() == 0) {
            Util.mensagemAlerta("Selecione o material final!");
            return;
         }

         // Strips the ###.#### pattern that the search callbacks applied, so that isInteger and
         // parseInt can work on the result; the bounds are then cast to INTEGER in the SQL.
         String material1 = Util.desmascarar("###.####", txtCodMaterial1.getText());
         String material2 = Util.desmascarar("###.####", txtCodMaterial2.getText());
         if (!Util.isInteger(material1)) {
            Util.mensagemAlerta("Selecione o material inicial!");
            return;
         } else if (!Util.isInteger(material2)) {
            Util.mensagemAlerta("Selecione o material final!");
            return;
         }

         where += " WHERE M.ID_MATERIAL BETWEEN CAST(" + Integer.parseInt(material1)
                 + " AS INTEGER) AND CAST(" + Integer.parseInt(material2) + " AS INTEGER) AND S.ID_ESTOQUE = "
                 + Global.id_estoque;

      } else {
         // Todos os Materiais, also used when no range option has been chosen yet.
         where += " WHERE S.ID_ESTOQUE = " + Global.id_estoque;

      }

     // These clauses start with AND, so they rely on the range branch above having already
     // opened the WHERE. cbAtivo and cbInativo share a ButtonGroup, so at most one of them
     // adds a condition. With neither ticked, active and inactive materials are both listed.
     if (cbAtivo.isSelected()) {
         where += " AND M.INATIVO = 'N' ";

      }
      if (cbInativo.isSelected()) {
         where += " AND M.INATIVO = 'S' ";

      }
      
      // ord stays empty only when neither sort button is selected, which the default selection and
      // the shared ButtonGroup rule out.
      String ord = "";

      String sql = "";

      // The inner join with ESTOQUE_SALDO keeps only materials that have a saldo row, and the
      // where clause narrows those rows to Global.id_estoque.
      sql = " "
              + "SELECT M.ID_MATERIAL, M.NOME, M.UNIDADE, G.ID_REAL, G.NOME AS GRUPO "
              + "FROM ESTOQUE_MATERIAL M "
              + " INNER JOIN ESTOQUE_SALDO S ON S.ID_MATERIAL = M.ID_MATERIAL "
              + " INNER JOIN ESTOQUE_GRUPO G ON G.ID_GRUPO = M.ID_GRUPO ";

      if (rbMaterial.isSelected()) {
         // Positions refer to the select list: 4 is G.ID_REAL, 2 is M.NOME and 1 is
         // M.ID_MATERIAL. Both orderings therefore sort by group code first and then sort within
         // each group. Reordering the columns in the SELECT above changes what these numbers mean.
         ord = " ORDER BY 4,2";
      }

      // Tested after rbMaterial; since the two share a group, at most one of the assignments
      // happens.
      if (rbCodigo.isSelected()) {
         ord = " ORDER BY 4,1";
      }

      // Writes the complete query to standard output before the report runs.
      System.out.println(sql + where + ord);

      // The report label always comes from the initial-group fields, whatever range mode was used;
      // with no group chosen it is just " - ".
      String grupo = txtCodGrupo1.getText() + " - " + txtGrupo1.getText();
      // The dialog passes itself as the last argument; fechar() runs only after exibirRelatorio
      // returns.
      RptMaterial rpt = new RptMaterial(acesso, visualizar, (sql + where + ord), grupo, this);

      rpt.exibirRelatorio();
      fechar();

   }

   /**
    * Looks up a group name by its code within Global.id_estoque; a null result sets
    * grupo_encontrado to false and yields an empty name.
    */
   private String buscarEstoqueGrupo(int id_real) {
      String saida = Funcao.buscarNomeGrupo(acesso, Global.id_estoque, id_real);
      if (saida != null) {
         grupo_encontrado = true;
         return saida;
      } else {
         grupo_encontrado = false;
      }
      return "";
   }

   /**
    * Search by name: a non-null result carries the code at index 0 and the name at index 1, which
    * replace both initial-group fields; null clears them.
    */
   private void buscarEstoqueGrupo(String nome) {

      String[] grupo = Funcao.buscarEstoqueGrupo(acesso, nome, Global.id_estoque, "Grupos similares");
      if (grupo != null) {
         grupo_encontrado = true;
         txtCodGrupo1.setText(grupo[0]);
         txtGrupo1.setText(grupo[1]);
      } else {
         grupo_encontrado = false;
         txtCodGrupo1.setText("");
         txtGrupo1.setText("");
      }
   }

   /**
    * The same lookup as buscarEstoqueGrupo(int), used for the final-group field; both write the
    * shared flag.
    */
   private String buscarEstoqueGrupo2(int id_real) {
      String saida = Funcao.buscarNomeGrupo(acesso, Global.id_estoque, id_real);
      if (saida != null) {
         grupo_encontrado = true;
         return saida;
      } else {
         grupo_encontrado = false;
      }
      return "";
   }

   /**
    * Counterpart of the name search for the final group; it writes txtCodGrupo2 and txtGrupo2.
    */
   private void buscarEstoqueGrupo2(String nome) {

      String[] grupo = Funcao.buscarEstoqueGrupo(acesso, nome, Global.id_estoque, "Grupos similares");


      if (grupo != null) {
         grupo_encontrado = true;
         txtCodGrupo2.setText(grupo[0]);
         txtGrupo2.setText(grupo[1]);
      } else {
         grupo_encontrado = false;
         txtCodGrupo2.setText("");
         txtGrupo2.setText("");
      }
   }

   /**
    * The callback writes the chosen material's masked code and name into the initial fields and
    * leaves them unchanged on a null selection; the search dialog is opened for the current stock,
    * Global.exercicio and Global.Orgao.id.
    */
   private void pesquisarMaterial() {

      DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
         @Override
         public void acao(DlgBuscaMaterial.Material material) {
            if (material != null) {
               txtCodMaterial1.setText(Util.mascarar("###.####", material.getId_material()));
               txtMaterial1.setText(material.getNome());

            }
         }
      };
      DlgBuscaMaterial dlg = new DlgBuscaMaterial(acesso, Global.id_estoque, -1, callback, Global.exercicio, Global.Orgao.id, "", false, false);
      dlg.requestFocus();
      dlg.setVisible(true);
      
   }

   /**
    * The same search flow as pesquisarMaterial, but aimed at the final material fields.
    */
   private void pesquisarMaterial2() {

      DlgBuscaMaterial.Callback callback = new DlgBuscaMaterial.Callback() {
         @Override
         public void acao(DlgBuscaMaterial.Material material) {
            if (material != null) {
               txtCodMaterial2.setText(Util.mascarar("###.####", material.getId_material()));
               txtMaterial2.setText(material.getNome());
            }
         }
      };
      DlgBuscaMaterial dlg = new DlgBuscaMaterial(acesso, Global.id_estoque, -1, callback, Global.exercicio, Global.Orgao.id, "", false, false);
      dlg.requestFocus();
      dlg.setVisible(true);
      
   }
}
