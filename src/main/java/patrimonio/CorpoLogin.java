/*
 * Panel with three combos (organ, fiscal year and month) for the login screen. preencherCombos
 * fills them: years and organs come from the database, and the twelve month names are added by
 * code. It then restores the last saved choices from the Propriedades of the shared Login2.
 * salvarPropriedades writes the current choices back to that store, and picking an organ passes
 * its id to login. The getters return null or 0 until preencherCombos has run and something is
 * selected.
 */
package patrimonio;

import componente.Propriedades;
import componente.Util;

import eddydata.modelo.Login2;
import eddydata.modelo.ModeloCadastro;
import eddydata.sql.Valor;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class CorpoLogin extends JPanel {

	/**
	 * Shared login object, which supplies the properties store and receives the selected organ id.
	 */
	private Login2 login;

	public CorpoLogin(Login2 login) {
		this.login = login;
		initComponents();
	}

	private void selecionarCombos() {
		Propriedades p = login.getPropriedades();
		ModeloCadastro.selecionarItemCombo(txtExercicio, Util.extrairStr(p.getProperty("ultimo_exercicio")));
		ModeloCadastro.selecionarItemCombo(txtOrgao, Util.extrairStr(p.getProperty("ultimo_orgao")));
		int mes = -1;
		try {
			// The month is stored 1-based by getMes, so "3" becomes index 2. A missing or
			// non-numeric value makes parseInt throw, and mes stays at -1, which clears the month
			// selection.
			mes = Integer.parseInt(p.getProperty("ultimo_mes")) - 1;
		} catch (NumberFormatException ex) {
		}
		txtMes.setSelectedIndex(mes);
		// Passes the restored organ to login directly, without waiting for a combo event.
		txtOrgaoActionPerformed(null);
	}

	public void preencherCombos(Connection transacao) {
		// Clearing all three combos first stops a repeated call from duplicating items.
		txtExercicio.removeAllItems();
		txtOrgao.removeAllItems();
		txtMes.removeAllItems();
		Statement st = null;
		try {
			String sql = "select ID_EXERCICIO from EXERCICIO order by 1";
			st = transacao.createStatement();
			ResultSet rs = st.executeQuery(sql);
			while (rs.next()) {
				Valor v = new Valor();
				// The year is both the label text and the stored int value.
				v.setAlias(rs.getString(1));
				v.setValor(rs.getInt(1));
				txtExercicio.addItem(v);
			}
			// Closes the first statement before st is reassigned, since the finally block only
			// sees the last one.
			rs.getStatement().close();
			sql = "select ID_ORGAO, NOME from CONTABIL_ORGAO order by 1";
			st = transacao.createStatement();
			rs = st.executeQuery(sql);
			while (rs.next()) {
				Valor v = new Valor();
				// The label shows the id under the "##.##.##" mask plus the organ name, while the
				// value keeps the raw id string that login and the saved properties use.
				v.setAlias(Util.mascarar("##.##.##", rs.getString(1)) + " - " + rs.getString(2));
				v.setValor(rs.getString(1));
				txtOrgao.addItem(v);
			}
			rs.getStatement().close();
		} catch (SQLException ex) {
			// A database error is rethrown unchecked. The month combo is then left empty and no
			// selection is restored.
			throw new RuntimeException(ex);
		} finally {
			if (st != null) {
				try {
					st.close();
				} catch (SQLException ex) {
				}
			}
		}
		for (int i = 1; i <= 12; i++) {
			txtMes.addItem(Util.getNomeMes(i));
		}
		selecionarCombos();
	}

	public Object getExercicio() {
		if (txtExercicio.getSelectedItem() == null) {
			return null;
		}
		return ((Valor) txtExercicio.getSelectedItem()).getValor();
	}

	public Object getOrgao() {
		if (txtOrgao.getSelectedItem() == null) {
			return null;
		}
		return ((Valor) txtOrgao.getSelectedItem()).getValor();
	}

	/**
	 * The month index is 0-based, so this returns 1 to 12, or 0 when nothing is selected.
	 */
	public int getMes() {
		return txtMes.getSelectedIndex() + 1;
	}

	/**
	 * Salva as definições dos combos.
	 */
	public void salvarPropriedades() {
		Propriedades p = login.getPropriedades();
		p.setProperty("ultimo_exercicio", Util.extrairStr(getExercicio()));
		p.setProperty("ultimo_orgao", Util.extrairStr(getOrgao()));
		p.setProperty("ultimo_mes", Util.extrairStr(getMes()));
		// A failed save is only printed. The choices stay in memory but are not kept on disk.
		try {
			p.salvar();
		} catch (FileNotFoundException ex) {
			ex.printStackTrace();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	private void initComponents() {
        
        lblOrgao = new JLabel();
        txtOrgao = new JComboBox<>();
        lblExercicio = new JLabel();
        txtExercicio = new JComboBox<>();
        lblMes = new JLabel();
        txtMes = new JComboBox<>();

        setOpaque(false);

        lblOrgao.setFont(new Font("Dialog", 0, 11));
        lblOrgao.setText("Órgão:");

        txtOrgao.setFont(new Font("Dialog", 1, 11));
        txtOrgao.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txtOrgaoActionPerformed(evt);
            }
        });

        lblExercicio.setFont(new Font("Dialog", 0, 11));
        lblExercicio.setText("Exercício:");

        txtExercicio.setFont(new Font("Dialog", 1, 11));

        lblMes.setFont(new Font("Dialog", 0, 11));
        lblMes.setText("Mês:");

        txtMes.setFont(new Font("Dialog", 1, 11));

        // The organ label and combo span the full width on top, with year and month placed side by
        // side below. Labels use plain 11-point Dialog and combos use bold.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(txtOrgao, 0, 246, Short.MAX_VALUE)
            .add(lblOrgao)
            .add(layout.createSequentialGroup()
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(txtExercicio, 0, 116, Short.MAX_VALUE)
            .add(lblExercicio))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.LEADING)
            .add(lblMes)
            .add(txtMes, 0, 118, Short.MAX_VALUE))))
            .addContainerGap())
            );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
            .addContainerGap()
            .add(lblOrgao)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(txtOrgao, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(lblExercicio)
            .add(lblMes))
            .addPreferredGap(LayoutStyle.RELATED)
            .add(layout.createParallelGroup(GroupLayout.BASELINE)
            .add(txtExercicio, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
            .add(txtMes, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
    }

	/**
	 * Runs for each organ selection event and from selecionarCombos. It does nothing when the
	 * combo is empty.
	 */
	private void txtOrgaoActionPerformed(ActionEvent evt) {
		Object orgao = getOrgao();
		if (orgao != null) {
			login.setId_orgao(orgao.toString());
		}
	}

	private JLabel lblExercicio;
	private JLabel lblMes;
	private JLabel lblOrgao;
	private JComboBox txtExercicio;
	/**
	 * Holds the month names in order, so the selected index plus one gives the month number.
	 */
	private JComboBox txtMes;
	private JComboBox txtOrgao;
}
