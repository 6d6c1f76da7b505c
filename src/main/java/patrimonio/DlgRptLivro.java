/*
 * Lets the user pick which kind of asset the book report covers (all, movable or immovable) and
 * whether photos are printed, then builds a report object with those choices and either prints or
 * previews it. initComponents lays out a header, a body with the choices and a button bar; the
 * buttons and the F5, F6 and F7 hooks inherited from HotkeyDialog all lead to either fechar or ok.
 * ok turns the selected radio button into an SQL filter fragment and hands it, along with the
 * constructor's arguments, to RptLivro. The public three-argument constructor must be used so that
 * the widgets exist before ok reads them.
 */
package patrimonio;

import componente.Acesso;
import componente.HotkeyDialog;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import relatorio.RptLivro;

/** Tela de intercção para geração do relatório */
public class DlgRptLivro extends HotkeyDialog
{
	/**
	 * Holds rbGeral, rbMovel and rbImovel so that selecting one clears the others, which lets ok
	 * test them with a simple if/else chain.
	 */
	private javax.swing.ButtonGroup GroupOrdem;
	private javax.swing.JButton btnCancelar;
	private javax.swing.JButton btnImprimir;
	private javax.swing.JButton btnVisualizar;
	/**
	 * Its selected state is passed as the last argument to RptLivro on every print or preview.
	 */
	private javax.swing.JCheckBox chkFoto;
	private javax.swing.JLabel	jLabel2;
	private javax.swing.JLabel	jLabel3;
	private javax.swing.JLabel	jLabel6;
	private javax.swing.JPanel	jPanel1;
	private javax.swing.JPanel	jPanel2;
	private javax.swing.JPanel	jPanel4;
	private javax.swing.JSeparator	jSeparator1;
	private javax.swing.JSeparator	jSeparator3;
	private javax.swing.JLabel	labTitulo;
	private javax.swing.JPanel	pnlCorpo;
	private javax.swing.JRadioButton rbGeral;
	private javax.swing.JRadioButton rbImovel;
	private javax.swing.JRadioButton rbMovel;

	/**
	 * Builds three regions in the content pane's BorderLayout: header to NORTH, button bar to
	 * SOUTH and the options body to CENTER. pack() at the end sizes the dialog from the preferred
	 * sizes set here, so it must stay last.
	 */
	private void initComponents() 
	{
		GroupOrdem = new javax.swing.ButtonGroup();
		jPanel1 = new javax.swing.JPanel();
		labTitulo = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		jLabel6 = new javax.swing.JLabel();
		jPanel2 = new javax.swing.JPanel();
		jPanel4 = new javax.swing.JPanel();
		btnCancelar = new javax.swing.JButton();
		btnImprimir = new javax.swing.JButton();
		jSeparator3 = new javax.swing.JSeparator();
		btnVisualizar = new javax.swing.JButton();
		pnlCorpo = new javax.swing.JPanel();
		jSeparator1 = new javax.swing.JSeparator();
		rbGeral = new javax.swing.JRadioButton();
		rbMovel = new javax.swing.JRadioButton();
		jLabel3 = new javax.swing.JLabel();
		rbImovel = new javax.swing.JRadioButton();
		chkFoto = new javax.swing.JCheckBox();

		// Closing the window disposes it, which has the same effect as fechar.
		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Imprimir");

		jPanel1.setBackground(new java.awt.Color(247, 247, 220));
		jPanel1.setPreferredSize(new java.awt.Dimension(100, 65));

		labTitulo.setFont(new java.awt.Font("Dialog", 1, 14));
		labTitulo.setText("IMPRIMIR");

		jLabel2.setFont(new java.awt.Font("Dialog", 0, 12));
		jLabel2.setText("Selecione as opções para impressão...");

		jLabel6.setIcon(new javax.swing.ImageIcon(getClass().getResource("/img/imprimir_48.png")));

		org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
		jPanel1.setLayout(jPanel1Layout);
		// Title and subtitle are stacked on the left; the icon is pushed to the right by a gap
		// that starts at 39 and can grow without limit.
		jPanel1Layout.setHorizontalGroup(
			jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(labTitulo)
					.add(jLabel2))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 39, Short.MAX_VALUE)
				.add(jLabel6)
				.addContainerGap())
		);
		jPanel1Layout.setVerticalGroup(
			jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(jPanel1Layout.createSequentialGroup()
				.addContainerGap()
				.add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(jPanel1Layout.createSequentialGroup()
						.add(labTitulo)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(jLabel2))
					.add(org.jdesktop.layout.GroupLayout.TRAILING, jLabel6, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 41, Short.MAX_VALUE))
				.addContainerGap())
		);

		// Header panel has a fixed preferred height of 65 and stretches to the dialog's width.
		getContentPane().add(jPanel1, java.awt.BorderLayout.NORTH);

		jPanel2.setPreferredSize(new java.awt.Dimension(100, 50));
		jPanel2.setLayout(new java.awt.BorderLayout());

		jPanel4.setBackground(new java.awt.Color(237, 237, 237));
		jPanel4.setOpaque(false);

		btnCancelar.setFont(new java.awt.Font("Dialog", 0, 11));
		btnCancelar.setMnemonic('C');
		btnCancelar.setText("F5 - Cancelar");
		btnCancelar.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btnCancelarActionPerformed(evt);
			}
		});

		btnImprimir.setFont(new java.awt.Font("Dialog", 0, 11));
		btnImprimir.setMnemonic('O');
		btnImprimir.setText("F6 - Imprimir");
		btnImprimir.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btnImprimirActionPerformed(evt);
			}
		});

		jSeparator3.setBackground(new java.awt.Color(238, 238, 238));
		jSeparator3.setForeground(new java.awt.Color(183, 206, 228));

		btnVisualizar.setFont(new java.awt.Font("Dialog", 0, 11));
		btnVisualizar.setMnemonic('O');
		btnVisualizar.setText("F7 - Visualizar");
		btnVisualizar.addActionListener(new java.awt.event.ActionListener()
		{
			public void actionPerformed(java.awt.event.ActionEvent evt)
			{
				btnVisualizarActionPerformed(evt);
			}
		});

		org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
		jPanel4.setLayout(jPanel4Layout);
		// The elastic leading gap pushes the three buttons to the right in the order Imprimir,
		// Visualizar, Cancelar, and the separator spans the full width above them.
		jPanel4Layout.setHorizontalGroup(
			jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
				.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.add(btnImprimir)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(btnVisualizar)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(btnCancelar)
				.addContainerGap())
			.add(jSeparator3)
		);
		jPanel4Layout.setVerticalGroup(
			jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
				.add(jSeparator3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(btnVisualizar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(btnCancelar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 25, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
					.add(btnImprimir, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addContainerGap())
		);

		jPanel2.add(jPanel4, java.awt.BorderLayout.CENTER);

		getContentPane().add(jPanel2, java.awt.BorderLayout.SOUTH);

		pnlCorpo.setBackground(new java.awt.Color(247, 247, 220));

		jSeparator1.setBackground(new java.awt.Color(239, 243, 231));
		jSeparator1.setForeground(new java.awt.Color(183, 206, 228));

		rbGeral.setBackground(new java.awt.Color(247, 247, 220));
		GroupOrdem.add(rbGeral);
		// Geral is selected by default, so unless the user changes it ok builds an empty type
		// filter.
		rbGeral.setSelected(true);
		rbGeral.setText("Geral");
		rbGeral.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		rbMovel.setBackground(new java.awt.Color(247, 247, 220));
		GroupOrdem.add(rbMovel);
		rbMovel.setText("Móveis");
		rbMovel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		jLabel3.setFont(new java.awt.Font("Dialog", 0, 12));
		jLabel3.setText("Tipo do Bem Patrimonial:");

		rbImovel.setBackground(new java.awt.Color(247, 247, 220));
		GroupOrdem.add(rbImovel);
		rbImovel.setText("Imóveis");
		rbImovel.setBorder(javax.swing.BorderFactory.createEmptyBorder(0, 0, 0, 0));

		chkFoto.setFont(new java.awt.Font("Dialog", 0, 11));
		// Photos are included by default.
		chkFoto.setSelected(true);
		chkFoto.setText("Imprimir Foto");
		chkFoto.setActionCommand("Imprimir Foto");

		org.jdesktop.layout.GroupLayout pnlCorpoLayout = new org.jdesktop.layout.GroupLayout(pnlCorpo);
		pnlCorpo.setLayout(pnlCorpoLayout);
		// Each of the three rows (label, radio buttons, checkbox) ends in an elastic gap so the
		// content stays left-aligned as the dialog widens.
		pnlCorpoLayout.setHorizontalGroup(
			pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(org.jdesktop.layout.GroupLayout.TRAILING, jSeparator1)
			.add(pnlCorpoLayout.createSequentialGroup()
				.addContainerGap()
				.add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
					.add(pnlCorpoLayout.createSequentialGroup()
						.add(jLabel3)
						.addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.add(pnlCorpoLayout.createSequentialGroup()
						.add(10, 10, 10)
						.add(rbGeral)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 23, Short.MAX_VALUE)
						.add(rbMovel)
						.add(56, 56, 56)
						.add(rbImovel)
						.add(38, 38, 38))
					.add(pnlCorpoLayout.createSequentialGroup()
						.add(chkFoto)
						.add(0, 0, Short.MAX_VALUE))))
		);
		pnlCorpoLayout.setVerticalGroup(
			pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
			.add(pnlCorpoLayout.createSequentialGroup()
				.add(2, 2, 2)
				.add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
				.add(jLabel3)
				.add(18, 18, 18)
				.add(pnlCorpoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
					.add(rbGeral)
					.add(rbMovel)
					.add(rbImovel))
				.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 27, Short.MAX_VALUE)
				.add(chkFoto)
				.add(24, 24, 24))
		);

		getContentPane().add(pnlCorpo, java.awt.BorderLayout.CENTER);

		pack();
	}

	/**
	 * Preview path: ok(true), the same call as the F7 key.
	 */
	private void btnVisualizarActionPerformed(java.awt.event.ActionEvent evt) 
	{
		ok(true);
	}

	/**
	 * Same action as the F5 key and the window close button.
	 */
	private void btnCancelarActionPerformed(java.awt.event.ActionEvent evt) 
	{
		fechar();
	}

	/**
	 * Print path: ok(false), the same call as the F6 key and EventoF6.
	 */
	private void btnImprimirActionPerformed(java.awt.event.ActionEvent evt) 
	{
		ok(false);
	}
	
	/**
	 * F5 closes the dialog, matching the "F5 - Cancelar" button label.
	 */
	@Override
	protected void eventoF5() 
	{
		fechar();
	}
	
	/**
	 * F6 prints, matching the "F6 - Imprimir" button label.
	 */
	@Override
	protected void eventoF6() 
	{
		ok(false);
	}
	
	/**
	 * F7 previews the report, matching btnVisualizar.
	 */
	@Override
	protected void eventoF7() 
	{
		ok(true);
	}

// Configurando os atalhos sem habilitar o hotkeydialog
	private class EventoF3 extends AbstractAction
	{
		/**
		 * Bound to F3 by configurarAtalhos; the action does nothing when F3 is pressed.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	}
	private class EventoF4 extends AbstractAction
	{
		/**
		 * Bound to F4; does nothing when the key is pressed.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	}
	private class EventoF5 extends AbstractAction
	{
		/**
		 * Same effect as eventoF5 and btnCancelar: disposes the dialog.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			fechar();
		}
	}
	private class EventoF6 extends AbstractAction
	{
		/**
		 * Same effect as eventoF6 and btnImprimir: builds the report without preview.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
			ok(false);
		}
	}

	private class EventoF12 extends AbstractAction
	{
		/**
		 * Bound to F12; does nothing when the key is pressed.
		 */
		@Override
		public void actionPerformed(ActionEvent e)
		{
		}
	}
	private class EventoENTER extends AbstractAction
	{
		@Override
		public void actionPerformed(ActionEvent e)
		{
			// Makes Enter act like Tab for input fields. The class test is exact, so JRadioButton,
			// JCheckBox and any JButton subclass also pass focus on; only a plain JButton keeps
			// focus, and Enter then does nothing here.
			Component c = getFocusOwner();					// Recupera o componente em foco
			if (c.getClass() != JButton.class)				// Verifica se é necessário transferir o foco
				c.transferFocus();
		}
	}

// Declaração de atributos - atalhos	
	private EventoF3	evF3	= new EventoF3();
	/**
	 * One action instance per key, created with the dialog and reused by every binding in
	 * configurarAtalhos.
	 */
	private EventoF4	evF4	= new EventoF4();
	private EventoF5	evF5	= new EventoF5();
	private EventoF6	evF6	= new EventoF6();
	private EventoF12	evF12	= new EventoF12();
	private EventoENTER evENTER	= new EventoENTER();
	
	/**
	 * tipo and titulo are set by the three-argument constructor and passed to RptLivro unchanged.
	 */
	private String tipo;
	private String titulo;
	private String anula;
	
	/**
	 * WHEN_IN_FOCUSED_WINDOW makes each key fire whichever child has focus. Each key is mapped to
	 * a name in the InputMap and that name to an action in the ActionMap; a binding works only if
	 * both entries use the same string.
	 */
	private void configurarAtalhos ()
	{
		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0), "F3");
		pnlCorpo.getActionMap().put("F3", evF3);

		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F4, 0), "F4");
		pnlCorpo.getActionMap().put("F4", evF4);

		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0), "F5");
		pnlCorpo.getActionMap().put("F5", evF5);

		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F6, 0), "F6");
		pnlCorpo.getActionMap().put("F6", evF6);
		
		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0), "F12");
		pnlCorpo.getActionMap().put("F12", evF12);

	// ALTERA A FUNCAO DO ENTER
		pnlCorpo.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "ENTER");
		// Replaces any Enter binding on pnlCorpo, so Enter is handled by EventoENTER while the
		// window has focus.
		pnlCorpo.getActionMap().put("ENTER", evENTER);
	}

	private boolean grupo_encontrado = false;
	
	private Acesso acesso;
	private int n_tent = 0;
	
	/**
	 * Only creates the dialog; no widgets are built, so initComponents must run before ok or any
	 * layout code is used.
	 */
	public DlgRptLivro (java.awt.Frame parent, boolean modal)
	{
		super(parent, modal);
	}
	
	public DlgRptLivro (Acesso acesso, String titulo, String tipo)
	{
		// Creates a modal dialog with no owner frame; the widgets are built next, before the
		// report settings are stored.
		this(null, true);
		initComponents();
		this.acesso = acesso;
		this.titulo = titulo;
		this.tipo = tipo;
	}

	private void fechar()
	{
		// Releases the dialog's window resources; ok does not call this, so the dialog stays open
		// after a print or preview.
		this.dispose();
	}

	/**
	 * Maps the radio selection to a filter fragment. For example, with Móveis selected tipo_bem is
	 * " AND GA.TIPO = 'M' ", with Imóveis it is " AND GA.TIPO = 'I' ", and with Geral it stays
	 * empty so no type condition is added.
	 */
	private void ok(Boolean visualizar)
	{
		String tipo_bem = "";
		if (rbMovel.isSelected())
			tipo_bem = " AND GA.TIPO = 'M' ";
		else if (rbImovel.isSelected())
			tipo_bem = " AND GA.TIPO = 'I' ";
			
		// The boolean chooses preview (true) or print (false), the dialog itself is passed as the
		// fifth-from-last argument, and the photo checkbox state goes last.
		RptLivro rpt = new RptLivro(acesso, visualizar, titulo, tipo, "", tipo_bem, this, chkFoto.isSelected());
		rpt.exibirRelatorio();
	}

}
