/*
 * Shows a modal Swing dialog that finds, and can rename, files and folders whose names contain a
 * given text under a chosen directory tree. jbInit places an input panel with a source directory
 * and chooser, search and replace fields, three options and the Search and Replace buttons above a
 * scrolling output area. actionPerformed clears the output and starts a SearchFileProc or
 * RenameFileProc with this dialog, and the workers read the public fields directly. Replace
 * unchecks and disables the ignore-case box before its worker starts, and RenameFileProc enables
 * it again when it ends.
 */
package com.dorbedor.tool.file.filerename;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * 处理文件的主窗体
 *
 */
@SuppressWarnings("all")
public class RenameFileDialog extends JDialog implements ActionListener {
	private static final long serialVersionUID = 1L;

	// 替换源
	public JTextField txtSource = new JTextField(" ");

	private JButton btnSource = new JButton("选择");

	// 查找和替换的文字
	public JTextField txtSearch = new JTextField(" ");

	/**
	 * Starts as a single space that the workers trim away, so if left untouched the rename removes
	 * the search text from names.
	 */
	public JTextField txtReplace = new JTextField(" ");

	private JButton btnSearch = new JButton("查找");
	private JButton btnReplace = new JButton("替换");

	// 其它选项
	public JCheckBox chkNoCase = new JCheckBox("忽略大小写");

	/**
	 * Read only by RenameFileProc, and only the folder's own name depends on it, since folders are
	 * always descended into.
	 */
	public JCheckBox chkRenDir = new JCheckBox("替换目录名");

	/**
	 * Read only by RenameFileProc, and while it is unchecked no file is renamed.
	 */
	public JCheckBox chkRenFile = new JCheckBox("替换文件名");

	// 创建JScrollPane
	public JScrollPane scrollpane = null;

	// 创建JTextArea
	public JTextArea txtAreaOutput = new JTextArea();

	/**
	 * 构造函数
	 *
	 * @param parent
	 * @param strTitle
	 * @throws Exception
	 */
	public RenameFileDialog(JFrame parent, String strTitle) throws Exception {
		// Passing true makes the dialog modal, so showMe blocks its caller until the dialog
		// closes.
		super(parent, true);

		// The size is set before centering below, because centering uses the current size.
		this.setSize(800, 600);
		this.setTitle(strTitle);

		this.jbInit();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// 把窗体显示在屏幕中央
		this.setLocationRelativeTo(null);
	}

	/**
	 * jbInit时的初始化设置
	 *
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// 布局管理器
		GridBagLayout layout = new GridBagLayout();
		// Shared by both panels; fill BOTH and weightx 1.0 set for the first panel carry over to
		// the second.
		GridBagConstraints gridBagCon = new GridBagConstraints();

		// 主窗体
		JPanel pane = (JPanel) this.getContentPane();

		// 设置布局
		pane.setLayout(layout);
		gridBagCon.fill = GridBagConstraints.BOTH;

		// 文件处理
		JPanel filePanel = new JPanel();
		filePanel.setBorder(BorderFactory.createTitledBorder("文件处理工具"));
		this.initFilePanel(filePanel);
		gridBagCon.weightx = 1.0;
		// Weights of 0.3 and 0.7 split extra height 3:7 between the input panel and the output
		// panel.
		gridBagCon.weighty = 0.3;
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(filePanel, gridBagCon);
		pane.add(filePanel);

		// 处理结果
		JPanel outPanel = new JPanel();
		outPanel.setBorder(BorderFactory.createTitledBorder("处理结果"));
		this.initOutputPanel(outPanel);
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		gridBagCon.weighty = 0.7;
		layout.setConstraints(outPanel, gridBagCon);
		pane.add(outPanel);
	}

	/**
	 * 初始化文件处理面板
	 *
	 * @param targetPane
	 */
	private void initFilePanel(JPanel targetPane) {
		// 布局管理器
		GridBagLayout layout = new GridBagLayout();
		// A fresh constraints object starts with fill NONE and anchor CENTER, and fields set below
		// persist until reassigned.
		GridBagConstraints gridBagCon = new GridBagConstraints();

		// 设置布局
		targetPane.setLayout(layout);

		// 工具面板布局
		// 1.空格
		JLabel lblBlank1 = new JLabel("");
		// Row one is a spacer at column 0, the label at 1, the source field at 2 to 8, the chooser
		// button at 9 and a closing spacer.
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.25;
		layout.setConstraints(lblBlank1, gridBagCon);
		targetPane.add(lblBlank1);

		// 2.替换源
		JLabel lblSource = new JLabel("目录：");
		lblSource.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.0;
		gridBagCon.weighty = 0.0;
		layout.setConstraints(lblSource, gridBagCon);
		targetPane.add(lblSource);

		// Seven columns wide, so the source field stretches over the search and replace fields of
		// the row below.
		gridBagCon.gridwidth = 7;
		gridBagCon.weightx = 0.95;
		gridBagCon.weighty = 0.0;
		gridBagCon.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(this.txtSource, gridBagCon);
		targetPane.add(this.txtSource);

		this.btnSource.addActionListener(this);
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.1;
		gridBagCon.fill = GridBagConstraints.NONE;
		layout.setConstraints(this.btnSource, gridBagCon);
		targetPane.add(this.btnSource);

		// 空格
		JLabel lblBlank2 = new JLabel("");
		// This trailing spacer closes row one.
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		gridBagCon.weightx = 0.0;
		gridBagCon.weighty = 0.25;
		layout.setConstraints(lblBlank2, gridBagCon);
		targetPane.add(lblBlank2);

		// 3.查找和替换
		// 3.1 空格
		JLabel lblBlank3 = new JLabel("");
		// Row two is a spacer, the search label and field at columns 1 and 2, a spacer, the
		// replace label and field at 4 and 5, and a closing spacer.
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.25;
		layout.setConstraints(lblBlank3, gridBagCon);
		targetPane.add(lblBlank3);

		// 3.查找JTextFiled和替换JTextFiled
		// 3.1 查找JTextFiled
		JLabel lblSearch = new JLabel("  查找：");
		lblSearch.setAlignmentX(JTextField.RIGHT_ALIGNMENT);
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.0;
		gridBagCon.weighty = 0.0;
		layout.setConstraints(lblSearch, gridBagCon);
		targetPane.add(lblSearch);

		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.2;
		gridBagCon.weighty = 0.0;
		// HORIZONTAL stays set for the next spacer, both replace components and the option row
		// until the Search button resets it.
		gridBagCon.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(this.txtSearch, gridBagCon);
		targetPane.add(this.txtSearch);

		// 空格
		JLabel lblBlank4 = new JLabel("");
		gridBagCon.weightx = 0.3;
		gridBagCon.weighty = 0.0;
		gridBagCon.gridwidth = 1;
		layout.setConstraints(lblBlank4, gridBagCon);
		targetPane.add(lblBlank4);

		// 3.2 替换JTextFiled
		JLabel lblReplace = new JLabel("替换：");
		lblReplace.setAlignmentX(JTextField.RIGHT_ALIGNMENT);

		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.0;
		// EAST pushes the label toward the replace field; WEST is set again for the field right
		// after it.
		gridBagCon.anchor = GridBagConstraints.EAST;
		layout.setConstraints(lblReplace, gridBagCon);
		targetPane.add(lblReplace);

		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.3;
		gridBagCon.weighty = 0.0;
		gridBagCon.anchor = GridBagConstraints.WEST;
		gridBagCon.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(this.txtReplace, gridBagCon);
		targetPane.add(this.txtReplace);

		// 空格
		JLabel lblBlank5 = new JLabel("");
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.0;
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(lblBlank5, gridBagCon);
		targetPane.add(lblBlank5);

		// 4.其它选项
		// 4.1 空格
		JLabel lblBlank6 = new JLabel("");
		gridBagCon.weightx = 0.05;
		gridBagCon.weighty = 0.25;
		// A two-column spacer puts the ignore-case box at column 2, under the search field.
		gridBagCon.gridwidth = 2;
		layout.setConstraints(lblBlank6, gridBagCon);
		targetPane.add(lblBlank6);

		// 4.2 查找先忽略大小写
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.1;
		gridBagCon.weighty = 0.1;
		gridBagCon.anchor = GridBagConstraints.WEST;
		layout.setConstraints(this.chkNoCase, gridBagCon);
		targetPane.add(this.chkNoCase);

		// 4.3 是否替换目录名
		gridBagCon.gridwidth = 2;
		gridBagCon.weightx = 0.2;
		gridBagCon.weighty = 0.1;
		gridBagCon.anchor = GridBagConstraints.EAST;
		layout.setConstraints(this.chkRenDir, gridBagCon);
		targetPane.add(this.chkRenDir);

		// 4.4 是否替换文件名
		gridBagCon.gridwidth = 1;
		gridBagCon.weightx = 0.1;
		gridBagCon.weighty = 0.1;
		gridBagCon.anchor = GridBagConstraints.WEST;
		layout.setConstraints(this.chkRenFile, gridBagCon);
		targetPane.add(this.chkRenFile);

		// 4.5 空格
		JLabel lblBlank7 = new JLabel("");
		gridBagCon.weightx = 0.2;
		gridBagCon.weighty = 0.0;
		gridBagCon.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(lblBlank7, gridBagCon);
		targetPane.add(lblBlank7);

		// 5.按钮面板布局
		// 5.1 查找
		this.btnSearch.addActionListener(this);
		// Spanning columns 0 to 8 with an EAST anchor puts Search right next to column 9, where
		// Replace sits anchored WEST under the chooser button.
		gridBagCon.weightx = 0.95;
		gridBagCon.weighty = 0.25;
		gridBagCon.fill = GridBagConstraints.NONE;
		gridBagCon.anchor = GridBagConstraints.EAST;
		gridBagCon.gridwidth = 9;
		layout.setConstraints(this.btnSearch, gridBagCon);
		targetPane.add(this.btnSearch);

		// 5.2 替换
		this.btnReplace.addActionListener(this);
		gridBagCon.weightx = 0.0;
		gridBagCon.weighty = 0.25;
		gridBagCon.fill = GridBagConstraints.NONE;
		gridBagCon.anchor = GridBagConstraints.WEST;
		gridBagCon.gridwidth = 1;
		layout.setConstraints(this.btnReplace, gridBagCon);
		targetPane.add(this.btnReplace);
	}

	/**
	 * 初始化文件处理输出面板
	 *
	 * @param targetPane
	 */
	private void initOutputPanel(JPanel targetPane) {
		// 默认布局管理器
		GridBagLayout layout = new GridBagLayout();

		// 窗格布局
		targetPane.setLayout(layout);

		GridBagConstraints gridBagCon = new GridBagConstraints();

		// 1.设置JTextArea所在的JScrollPane
		this.scrollpane = new JScrollPane(this.txtAreaOutput);
		// BOTH with weights of 1 lets the scroll pane fill the whole output panel.
		gridBagCon.fill = GridBagConstraints.BOTH;
		gridBagCon.weightx = 1;
		gridBagCon.weighty = 1;
		layout.setConstraints(this.scrollpane, gridBagCon);
		targetPane.add(this.scrollpane);
	}

	/**
	 * 显示窗体
	 */
	public void showMe() {
		// Because the dialog is modal, this call returns only after it is closed.
		this.setVisible(true);
	}

	/*
	 * (non-Javadoc)
	 *
	 * @see
	 * java.awt.event.ActionListener#actionPerformed(java.awt.event
	 * .ActionEvent)
	 */
	public void actionPerformed(ActionEvent event) {
		// The event source selects the branch; each branch clears the output before starting a new
		// worker thread, and any exception is shown in a message box with no parent window.
		try {
			// 查找
			if (event.getSource().equals(this.btnSearch)) {
				// 输出
				this.txtAreaOutput.setText("");

				// 处理
				new SearchFileProc(this).start();
			}
			// 替换
			else if (event.getSource().equals(this.btnReplace)) {
				// 输出
				this.txtAreaOutput.setText("");

				// 选择控制
				this.chkNoCase.setSelected(false);
				// RenameFileProc matches case-sensitively, so the box is cleared and locked while
				// it runs, and that worker re-enables it in its finally block.
				this.chkNoCase.setEnabled(false);

				// 处理
				new RenameFileProc(this).start();
			}
			// 替换源选择
			else if (event.getSource().equals(this.btnSource)) {
				// A cancelled chooser returns an empty string, which replaces the field's text.
				this.txtSource.setText(this.getDir());
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}

	/**
	 * 取目录名称
	 *
	 * @return String
	 */
	private String getDir() {
		// Returned unchanged when the user cancels the chooser.
		String strFileName = "";

		JFileChooser fileChooser = new JFileChooser();

		// Only directories can be picked, so the returned path names a folder.
		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);

		// A null parent centers the chooser on the screen, and only APPROVE_OPTION replaces the
		// default.
		if (fileChooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
			strFileName = fileChooser.getSelectedFile().getAbsolutePath();
		}

		return strFileName;
	}

	/**
	 * 主函数
	 *
	 * @param argStr
	 */
	public static void main(String[] argStr) {
		try {
			// Standalone entry point with no parent frame and an empty title; showMe blocks until
			// the dialog closes.
			new RenameFileDialog(null, "").showMe();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}
}
