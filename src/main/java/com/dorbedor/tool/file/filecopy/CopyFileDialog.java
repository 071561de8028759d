/*
 * Builds a modal Swing dialog for copying files. It has source and destination directory fields,
 * three mutually exclusive copy-mode radio buttons, a delete-originals checkbox, start and stop
 * buttons, and a scrolling output area. Every button reports to actionPerformed. Start creates a
 * CopyFileProc worker thread, which reads the dialog's public fields directly while it runs. Stop
 * asks for confirmation and then sets the worker class's shared static cancel flag. Each directory
 * button opens a folder chooser and writes the chosen absolute path into its text field.
 */
package com.dorbedor.tool.file.filecopy;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * One listener serves all four buttons, and actionPerformed tells them apart by the event source.
 */
public class CopyFileDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;

	// 文件处理面板
	public JTextField txtSource = new JTextField(" ");
	private JButton btnSource = new JButton("选择");

	public JTextField txtDest = new JTextField(" ");
	private JButton btnDest = new JButton("选择");

	/**
	 * Each press starts a fresh CopyFileProc thread rather than reusing one.
	 */
	private JButton btnOK = new JButton("开始");
	
	/**
	 * Only raises a flag; the worker stops at its next check between directory entries, so the
	 * copy in progress finishes.
	 */
	private JButton btnCancel = new JButton("停止");
	
	public JRadioButton rdoSaveOrign = new JRadioButton("保留原始目录结构");

	public JRadioButton rdoDeleteOrign = new JRadioButton("消除目录结构");

	/**
	 * Selected by default: CopyFileProc copies each file into a yyyy_MM_dd folder named by its
	 * modification date.
	 */
	public JRadioButton rdoReMakeDir = new JRadioButton("按文件创建日期重建子目录", true);
	
	/**
	 * Independent of the radio group; the worker reads it after each successful copy to decide
	 * whether to delete the source file.
	 */
	public JCheckBox chkDeleteOrign = new JCheckBox("删除原文件");
	
	/**
	 * Stays null until initOutputPanel runs; the worker passes it to ToolUtil.showOutput alongside
	 * the text area so output can scroll.
	 */
	public JScrollPane scrollpane = null;
	//显示信息文本框
	public JTextArea txtAreaOutput = new JTextArea();


	/**
	 * The super call makes the dialog modal, so showMe blocks its caller until the dialog closes;
	 * frame may be null, as main passes.
	 */
	public CopyFileDialog(JFrame frame, String title) throws Exception {
		super(frame, true);
		this.setSize(800, 600);
		this.setTitle(title);
		jbInit();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

		// 将窗口显示在屏幕正中央
		this.setLocationRelativeTo(null);

	}

	/**
	 * Stacks two panels vertically, each given gridwidth REMAINDER so it takes a whole row.
	 * Weighty 0.3 and 0.7 split extra height roughly 30/70 between the controls and the output.
	 */
	private void jbInit() throws Exception {

		 GridBagLayout gridlayout = new GridBagLayout();
		 GridBagConstraints con = new GridBagConstraints();
		 
		 JPanel panel = (JPanel) this.getContentPane();
		 panel.setLayout(gridlayout);
		 
		 // One constraints object is reused, so fill BOTH and later weightx 1.0 also apply to the
		 // second panel.
		 con.fill = GridBagConstraints.BOTH;
		
		//---------------------------------
		//文件处理面板
		//---------------------------------
		JPanel pFile = new JPanel();
		pFile.setBorder(BorderFactory.createTitledBorder("文件处理工具"));
		this.initFilePanel(pFile);
		
		con.weightx = 1.0;
		con.weighty = 0.3;
		con.gridwidth = GridBagConstraints.REMAINDER;
		gridlayout.setConstraints(pFile, con);
		panel.add(pFile);
		
		//---------------------------------
		//处理结果输出面板
		//---------------------------------
		JPanel pOutput = new JPanel();
		pOutput.setBorder(BorderFactory.createTitledBorder("处理结果"));
		this.initOutputPanel(pOutput);

		con.gridwidth = GridBagConstraints.REMAINDER;
		con.weighty = 0.7;
		gridlayout.setConstraints(pOutput, con);
		
		panel.add(pOutput);
	
	}

	/**
	 * Lays out rows with a single reused constraints object, so every setting carries over until
	 * changed. Each row ends with a component given REMAINDER. A row is spacer, label, field
	 * (RELATIVE, second to last), then button (REMAINDER).
	 */
	private void initFilePanel(JPanel parent) {

		GridBagLayout gridlayout = new GridBagLayout();
		GridBagConstraints con = new GridBagConstraints();
		
		
		parent.setLayout(gridlayout);

		// Empty labels act as spacers, with weightx 0.05 indenting each row.
		JLabel label = new JLabel("");
		con.gridwidth = 1;
		con.weightx = 0.05;
		con.weighty = 0.25;
		gridlayout.setConstraints(label, con);
		parent.add(label);

		JLabel lbOriginDir = new JLabel("  源目录：");
		lbOriginDir.setAlignmentX(Component.RIGHT_ALIGNMENT);
		con.gridwidth = 1;
		con.weightx = 0;
		con.weighty = 0;
		gridlayout.setConstraints(lbOriginDir, con);
		parent.add(lbOriginDir);

		con.gridwidth = GridBagConstraints.RELATIVE;
		con.weightx = 0.9;
		con.weighty = 0;
		con.fill =  GridBagConstraints.HORIZONTAL;
		gridlayout.setConstraints(txtSource, con);
		
		parent.add(txtSource);
		
		btnSource.addActionListener(this);

		con.gridwidth = GridBagConstraints.REMAINDER;
		con.weightx = 0.05;
		con.weighty = 0.1;
		// NONE keeps buttons at preferred size; fill must be set back to HORIZONTAL before the
		// next text field, as the destination row does.
		con.fill = GridBagConstraints.NONE ;
		gridlayout.setConstraints(btnSource, con);
		parent.add(btnSource);

		JLabel label1 = new JLabel("");
		con.gridwidth = 1;
		con.weightx = 0.05;
		con.weighty = 0.25;
		gridlayout.setConstraints(label1, con);
		parent.add(label1);

		JLabel lbDesDir = new JLabel("目标目录：");
		lbDesDir.setAlignmentX(Component.RIGHT_ALIGNMENT);
		con.gridwidth = 1;
		con.weightx = 0;
		con.weighty = 0;
		gridlayout.setConstraints(lbDesDir, con);
		parent.add(lbDesDir);

		con.gridwidth = GridBagConstraints.RELATIVE;
		con.weightx = 0.9;
		con.weighty = 0;
		con.fill = GridBagConstraints.HORIZONTAL;
		gridlayout.setConstraints(txtDest, con);
		parent.add(txtDest);
		
		btnDest.addActionListener(this);

		con.gridwidth = GridBagConstraints.REMAINDER;
		con.weightx = 0.05;
		con.weighty = 0.1;
		con.fill = GridBagConstraints.NONE;
		gridlayout.setConstraints(btnDest, con);
		parent.add(btnDest);

		// Spans two columns so the radio buttons start under the text fields rather than under the
		// labels.
		JLabel lab1 = new JLabel("");
		con.gridwidth = 2;
		con.weightx = 0.05;
		con.weighty = 0.25;
		gridlayout.setConstraints(lab1, con);
		parent.add(lab1);

		
		// The group makes the three radios exclusive; rdoReMakeDir is constructed selected, so one
		// is on from the start.
		ButtonGroup btnGroup = new ButtonGroup();
		btnGroup.add(rdoSaveOrign);
		con.weightx = 0.1;
		con.weighty = 0.1;
		con.fill = GridBagConstraints.NONE;
		con.gridwidth = 1;
		// WEST anchor persists for the checkbox and spacers until the start button switches it to
		// EAST.
		con.anchor = GridBagConstraints.WEST;
		gridlayout.setConstraints(rdoSaveOrign, con);
		parent.add(rdoSaveOrign);

		btnGroup.add(rdoDeleteOrign);
		con.weightx = 0.1;
		con.weighty = 0.1;
		con.fill = GridBagConstraints.NONE;
		
		con.gridwidth = 1;
		gridlayout.setConstraints(rdoDeleteOrign, con);
		parent.add(rdoDeleteOrign);

		btnGroup.add(rdoReMakeDir);
		con.weightx = 0.1;
		con.weighty = 0.1;
		con.fill = GridBagConstraints.NONE;
		con.gridwidth = 1;
		gridlayout.setConstraints(rdoReMakeDir, con);
		parent.add(rdoReMakeDir);


		//---------------------------------
		// 换行
		// ************换行标签********
		//---------------------------------
		JLabel lab = new JLabel("");
		con.weightx = 0.05;
		con.weighty = 0.0;
		// REMAINDER on an empty label ends the radio-button row.
		con.gridwidth = GridBagConstraints.REMAINDER;
		gridlayout.setConstraints(lab, con);
		parent.add(lab);
		
		//---------------------------------
		// 占位lable
		//---------------------------------
		JLabel lab3 = new JLabel("");
		// Two-column spacer so the checkbox lines up under the first radio button.
		con.weightx = 0.0;
		con.weighty = 0.0;
		con.gridwidth = 2;
		gridlayout.setConstraints(lab3, con);
		parent.add(lab3);
		//---------------------------------
		// 确定删除Check Box
		//---------------------------------
		con.gridwidth = 1;
		con.anchor = GridBagConstraints.WEST;
		gridlayout.setConstraints(chkDeleteOrign, con);
		parent.add(chkDeleteOrign);

		//---------------------------------
		// 换行
		// ************换行标签********
		//---------------------------------
		JLabel lab2 = new JLabel("");
		con.weightx = 0.0;
		con.weighty = 0.0;
		con.gridwidth = GridBagConstraints.REMAINDER;
		gridlayout.setConstraints(lab2, con);
		parent.add(lab2);
		//---------------------------------
		// 换行完毕
		// ************换行标签********
		//---------------------------------


		btnOK.addActionListener(this);
		con.weightx = 0.0;
		con.weighty = 0.25;
		con.fill = GridBagConstraints.NONE;
		// Start is anchored EAST in a five-column span and stop WEST in a two-column span, pulling
		// the pair toward each other.
		con.anchor = GridBagConstraints.EAST;
		con.gridwidth = 5;
		gridlayout.setConstraints(btnOK, con);
		parent.add(btnOK);

		
		btnCancel.addActionListener(this);
		con.weightx = 0.0;
		con.weighty = 0.25;
		con.fill = GridBagConstraints.NONE;
		con.anchor = GridBagConstraints.WEST;
		con.gridwidth = 2;
		gridlayout.setConstraints(btnCancel, con);
		parent.add(btnCancel);

	
	}

	/**
	 * Wraps the shared text area in the scroll pane field and lets it fill the whole panel.
	 */
	private void initOutputPanel(JPanel outputPanel) {
		GridBagLayout grid = new GridBagLayout();
		outputPanel.setLayout(grid);
		
		GridBagConstraints con = new GridBagConstraints();
		
		scrollpane = new JScrollPane(txtAreaOutput);
		
		con.fill = GridBagConstraints.BOTH;
		con.weightx = 1.0;
		con.weighty = 1.0;
		grid.setConstraints(scrollpane, con);
		outputPanel.add(scrollpane);
	}

	/**
	 * Blocks until the dialog closes because the dialog is modal.
	 */
	public void showMe() {
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {

			if (e.getSource().equals(this.btnOK)) {
				// The flag is cleared before start so an earlier stop does not abort the new run;
				// clearing it after start could let the new thread see the old true value.
				CopyFileProc proc = new CopyFileProc(this);
				CopyFileProc.isCanceled = false;
				proc.start();
			}else if (e.getSource().equals(this.btnCancel)) {
				int result = JOptionPane.showConfirmDialog(this, "确定停止处理？",
		                "确认", JOptionPane.YES_NO_OPTION,
		                JOptionPane.QUESTION_MESSAGE);
				
				if (result == JOptionPane.YES_OPTION) {
					// Static flag, so it reaches whichever workers are running.
					CopyFileProc.isCanceled = true;
				}
			}else if (e.getSource().equals(this.btnSource)) {
				// getDir returns an empty string when the chooser is cancelled, so cancelling
				// clears the field.
				this.txtSource.setText(this.getDir());
			}
			else if (e.getSource().equals(this.btnDest)) {
				this.txtDest.setText(this.getDir());
			}
			
		} catch (Exception ex) {
			// Any exception from a handler is reported in a message box instead of escaping to the
			// event thread.
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}

	/**
	 * Restricts the chooser to directories and returns the absolute path, or an empty string on
	 * cancel or close.
	 */
	private String getDir() {

		JFileChooser fileChooser = new JFileChooser();

		fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		int result = fileChooser.showOpenDialog(null);

		if (result == JFileChooser.APPROVE_OPTION) {
			return fileChooser.getSelectedFile().getAbsolutePath();
		}

		return "";
	}


	/**
	 * Standalone launch with no owner frame and an empty title.
	 */
	public static void main(String args[]) {

		try {
			CopyFileDialog test = new CopyFileDialog(null, "");
			test.showMe();
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
