/*
 * Builds a modal 800x600 dialog with two panels: an upper form of two directory fields with
 * selection buttons, three radio options and start/cancel buttons, and a lower empty 10-row,
 * 2-column table in a scroll pane. The constructor sizes the dialog, then jbInit fills the content
 * pane through initFilePanel and initOutputPanel, then centers it; showMe makes it visible. Each
 * panel has its own GridBagLayout, and within a panel one GridBagConstraints object is mutated and
 * reused, so each component gets whatever fields were last set before its setConstraints call.
 */
package com.dorbedor.tool.cron;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * cron表达式测试
 * 
 */
public class CopyOfCronDialog extends JDialog {

	/**
	 * Fixed serialization version, since JDialog is Serializable.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Passing true to the superclass makes the dialog modal; frame may be null, as main passes,
	 * giving an ownerless dialog.
	 */
	public CopyOfCronDialog(JFrame frame, String title) throws Exception {
		super(frame, true);
		setSize(800, 600);
		this.setTitle(title);
		jbInit();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
		// Comes after setSize so that centering on screen uses the final 800x600 size.
		setLocationRelativeTo(null);
	}

	/**
	 * 初始化
	 * 
	 * @throws Exception
	 */
	private void jbInit() throws Exception {
		// 设置表格布局
		GridBagLayout layout = new GridBagLayout();
		// Shared by both panels, so the output panel keeps fill BOTH and weightx 1 set for the
		// input panel.
		GridBagConstraints c = new GridBagConstraints();

		JPanel conentPanel = (JPanel) this.getContentPane();
		conentPanel.setLayout(layout);

		c.fill = GridBagConstraints.BOTH;

		JPanel files = new JPanel();
		files.setBorder(BorderFactory.createTitledBorder("Cron表达式"));
		this.initFilePanel(files);
		c.weightx = 1;
		// Weights 0.3 here and 0.7 below split the extra vertical space 30/70 between the two
		// panels.
		c.weighty = 0.3;
		// REMAINDER ends the row, so each panel sits on its own row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(files, c);
		conentPanel.add(files);

		// 第二部分
		JPanel output = new JPanel();
		output.setBorder(BorderFactory.createTitledBorder("处理结果"));
		this.initOutputPanel(output);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 0.7;
		layout.setConstraints(output, c);
		conentPanel.add(output);
	}

	/**
	 * GridBagLayout starts a new row after any component whose gridwidth is REMAINDER; RELATIVE
	 * makes a component the next-to-last in its row.
	 */
	private void initFilePanel(JPanel input) {
		// 设置表格布局
		GridBagLayout layout = new GridBagLayout();
		GridBagConstraints c = new GridBagConstraints();
		input.setLayout(layout);

		// 第1行 : 空行------------------------------------------------------------
		JLabel emptyLabel = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel, c);
		input.add(emptyLabel);

		// 第2行 : 源目录---------------------------------------------------------
		// 标签
		JLabel source_label = new JLabel("  源目录：");
		source_label.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(source_label, c);
		input.add(source_label);
		// 输入框

		JTextField sourceField = new JTextField(" ");
		// GridBagLayout sets the bounds itself when it lays out the panel, so this size is
		// replaced by the layout's result.
		sourceField.setSize(500, 100);
		// RELATIVE leaves the last cell of the row for the select button, which uses REMAINDER.
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.9;
		c.weighty = 0;
		// HORIZONTAL stretches the field across its cell; the button below resets fill to NONE
		// because c is shared.
		c.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(sourceField, c);
		input.add(sourceField);
		// 按钮
		JButton sourceSelect = new JButton("选择");
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.05;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.NONE;
		layout.setConstraints(sourceSelect, c);
		input.add(sourceSelect);

		// 第3行 : 空行----------------------------------------------------------------
		JLabel emptyLabel2 = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel2, c);
		input.add(emptyLabel2);

		// 第4行 : 目标目录----------------------------------------------------------------
		// 标签
		JLabel dest_label = new JLabel("目标目录：");
		dest_label.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(dest_label, c);
		input.add(dest_label);
		// 输入框

		JTextField destField = new JTextField(" ");
		destField.setSize(500, 100);
		c.gridwidth = GridBagConstraints.RELATIVE;
		c.weightx = 0.9;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(destField, c);
		input.add(destField);
		// 按钮
		JButton destSelect = new JButton("选择");
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.05;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.NONE;
		layout.setConstraints(destSelect, c);
		input.add(destSelect);

		// 第5行 : 起始------------------------------------------------------------
		JLabel emptyLabel3 = new JLabel("");
		// A two-cell spacer leads the radio-button row.
		c.gridwidth = 2;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel3, c);
		input.add(emptyLabel3);

		// 第6行 : 同级操作

		JRadioButton source_same = new JRadioButton("保留原始目录结构");
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		layout.setConstraints(source_same, c);
		input.add(source_same);

		JRadioButton dest_same = new JRadioButton("消除目录结构");
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		layout.setConstraints(dest_same, c);
		input.add(dest_same);

		// 是否按照文件创建日期重建子目录

		JRadioButton create_date = new JRadioButton("按文件创建日期重建子目录", true);
		c.weightx = 0.1;
		c.weighty = 0.1;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		layout.setConstraints(create_date, c);
		input.add(create_date);

		// 第7行 : 空行----------------------------------------------------------------
		JLabel emptyLabel4 = new JLabel("");
		c.weightx = 0.05;
		c.weighty = 0;
		// REMAINDER closes the radio-button row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(emptyLabel4, c);
		input.add(emptyLabel4);

		// 第8行 : 开始----------------------------------------------------------------
		JButton btnOk = new JButton("开始");
		c.weightx = 0;
		c.weighty = 0.25;
		c.fill = GridBagConstraints.NONE;
		// EAST here and WEST on the cancel button push the two buttons toward each other inside
		// their cells.
		c.anchor = GridBagConstraints.EAST;
		c.gridwidth = 5;
		layout.setConstraints(btnOk, c);
		input.add(btnOk);

		JButton btnCancel = new JButton("取消");
		c.weightx = 0;
		c.weighty = 0.25;
		c.fill = GridBagConstraints.NONE;
		c.anchor = GridBagConstraints.WEST;
		c.gridwidth = 2;
		layout.setConstraints(btnCancel, c);
		input.add(btnCancel);
	}

	/**
	 * 初始化输出显示
	 * 
	 * @param output
	 */
	private void initOutputPanel(JPanel output) {
		GridBagLayout layout = new GridBagLayout();
		output.setLayout(layout);
		GridBagConstraints c = new GridBagConstraints();

		// Ten rows by two columns of empty cells.
		DefaultTableModel defModel = new DefaultTableModel(10, 2);
		final JTable table = new JTable(defModel);

		// Inside a JScrollPane the table header is shown above the rows.
		JScrollPane scrollpane = new JScrollPane(table);
		table.getTableHeader();

		c.fill = GridBagConstraints.BOTH;
		// Weights of 1 let the scroll pane take all the space of the output panel.
		c.weightx = 1.0;
		c.weighty = 1.0;

		layout.setConstraints(scrollpane, c);
		output.add(scrollpane);
	}

	/**
	 * 显示在界面上
	 */
	public void showMe() {
		// For this modal dialog the call blocks the caller until the dialog is closed.
		this.setVisible(true);
	}

	/**
	 * Opens the dialog with no owner and an empty title; constructor exceptions are printed.
	 */
	public static void main(String[] args) {
		try {
			CopyOfCronDialog dialog = new CopyOfCronDialog(null, "");
			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
