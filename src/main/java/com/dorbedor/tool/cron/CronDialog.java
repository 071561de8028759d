/*
 * Lets the user enter a Quartz cron expression and a count, then lists that many upcoming fire
 * times. The constructor builds a modal 800x600 dialog in which jbInit puts an input panel, built
 * by initFilePanel, above an output panel, built by initOutputPanel, splitting extra height 20/80.
 * initFilePanel registers the dialog as the start button's ActionListener, so clicks reach
 * actionPerformed, which parses the expression with CronExpression and steps forward from the
 * current time with getNextValidTimeAfter, writing each time into the text area. Parse errors and
 * a non-numeric count end in a message dialog.
 */
package com.dorbedor.tool.cron;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.quartz.CronExpression;

/**
 * cron表达式测试
 * 
 */
public class CronDialog extends JDialog implements ActionListener {

	private static final long serialVersionUID = 1L;
	/**
	 * Default expression: second 0 of minutes 1, 4, 7 and on in every hour, so it fires every
	 * three minutes.
	 */
	JTextField txtSource = new JTextField("0 1/3 * * * ?");
	/**
	 * Read with Integer.valueOf when the start button is pressed.
	 */
	JTextField txtCount = new JTextField("10");
	JButton btnStart = new JButton("开始");
	/**
	 * Null until initOutputPanel runs; actionPerformed reads its scrollbar, which the
	 * constructor's call to jbInit makes available before any click.
	 */
	public JScrollPane scrollpane = null;
	public JTextArea txtAreaOutput = new JTextArea();

	public CronDialog(JFrame frame, String title) throws Exception {
		super(frame, true);
		setSize(800, 600);
		this.setTitle(title);
		jbInit();
		this.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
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
		GridBagConstraints c = new GridBagConstraints();

		JPanel conentPanel = (JPanel) this.getContentPane();
		conentPanel.setLayout(layout);

		c.fill = GridBagConstraints.BOTH;

		JPanel input = new JPanel();
		input.setBorder(BorderFactory.createTitledBorder("表达式"));
		this.initFilePanel(input);
		c.weightx = 1;
		c.weighty = 0.2;
		c.gridwidth = GridBagConstraints.REMAINDER;
		layout.setConstraints(input, c);
		conentPanel.add(input);

		// 第二部分
		JPanel output = new JPanel();
		output.setBorder(BorderFactory.createTitledBorder("时间计划"));
		this.initOutputPanel(output);
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weighty = 0.8;
		layout.setConstraints(output, c);
		conentPanel.add(output);
	}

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

		// 第2行 : cron表达式---------------------------------------------------------
		// 标签
		JLabel source_label = new JLabel("  Cron:");
		source_label.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(source_label, c);
		input.add(source_label);
		// 输入框

		txtSource.setSize(500, 100);
		// Spans two cells so the expression field lines up with the format text and count field
		// below.
		c.gridwidth = 2;
		c.weightx = 0.9;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(txtSource, c);
		input.add(txtSource);

		// 第3行 : 空行----------------------------------------------------------------
		JLabel emptyLabel2 = new JLabel("");
		// REMAINDER closes the expression row.
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel2, c);
		input.add(emptyLabel2);

		// 第4行  格式说明----------------------------------------------------------------
		// 标签
		JLabel empty_label = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(empty_label, c);
		input.add(empty_label);
		
		JLabel format_label = new JLabel("格式说明：");
		format_label.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0.25;
		layout.setConstraints(format_label, c);
		input.add(format_label);
		// 说明文字

		JLabel format_text = new JLabel("{秒数} {分钟} {小时} {日期} {月份} {星期} {年份(可为空)}   例：0 1/3 * * * ? -- 每三分钟触发一次");
		c.gridwidth = 2;
		c.weightx = 0.9;
		c.weighty = 0.25;
		layout.setConstraints(format_text, c);
		input.add(format_text);

		// 第5行 : 起始------------------------------------------------------------
		JLabel emptyLabel3 = new JLabel("");
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel3, c);
		input.add(emptyLabel3);

		// 第6行 :  次数

		JLabel emptyLabel4 = new JLabel("");
		c.gridwidth = 1;
		c.weightx = 0.05;
		c.weighty = 0.25;
		layout.setConstraints(emptyLabel4, c);
		input.add(emptyLabel4);
		
		JLabel label_count = new JLabel("次数：");
		label_count.setAlignmentX(Component.RIGHT_ALIGNMENT);
		c.gridwidth = 1;
		c.weightx = 0;
		c.weighty = 0;
		layout.setConstraints(label_count, c);
		input.add(label_count);
		// 输入框

		txtCount.setSize(100, 100);
		c.gridwidth = 2;
		c.weightx = 0.9;
		c.weighty = 0;
		c.fill = GridBagConstraints.HORIZONTAL;
		layout.setConstraints(txtCount, c);
		input.add(txtCount);

		// The dialog itself handles the click in actionPerformed.
		btnStart.addActionListener(this);

		c.gridwidth = GridBagConstraints.REMAINDER;
		// Spans two rows with weighty 2 and fill NONE, so the button keeps its natural size in a
		// tall cell.
		c.gridheight = 2;
		c.weightx = 0.05;
		c.weighty = 2;
		c.fill = GridBagConstraints.NONE;
		layout.setConstraints(btnStart, c);
		input.add(btnStart);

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

		scrollpane = new JScrollPane(txtAreaOutput);

		c.fill = GridBagConstraints.BOTH;
		c.weightx = 1.0;
		c.weighty = 1.0;
		layout.setConstraints(scrollpane, c);
		output.add(scrollpane);
	}

	/**
	 * 显示在界面上
	 */
	public void showMe() {
		this.setVisible(true);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			// Only btnStart is registered in this class, so other event sources are ignored.
			if (e.getSource().equals(btnStart)) {
				// 解析CRON
				String src = txtSource.getText();
				// An invalid expression throws a ParseException here, and the catch below shows
				// its message.
				CronExpression cron = new CronExpression(src);
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				// Starts from now, and each loop step feeds the previous result back in. For
				// example, at 10:05:30 the default expression gives 10:07:00, then 10:10:00,
				// 10:13:00.
				Date nextTime = new Date();
				// Non-numeric text, including surrounding spaces, throws NumberFormatException and
				// is reported below; zero or a negative count skips the loop and leaves the area
				// empty.
				int count = Integer.valueOf(txtCount.getText());
				// Clearing first makes each click replace the previous list.
				txtAreaOutput.setText("");
				for (int i = 0; i < count; i ++) {
					nextTime = cron.getNextValidTimeAfter(nextTime);
					// 没有更多的触发时间时结束
					if (nextTime == null) {
						break;
					}
					// The whole text is rebuilt on each step, and the line break goes before each
					// time, so the output begins with an empty line.
					StringBuffer sb = new StringBuffer(txtAreaOutput.getText());
					sb.append("\r\n");
					sb.append(sdf.format(nextTime));
					txtAreaOutput.setText(sb.toString());
					// Moves the scrollbar to its maximum so the newest time stays in view.
					JScrollBar jsb = scrollpane.getVerticalScrollBar();       
					jsb.setValue(jsb.getMaximum()); 
				}
				
			}
		} catch (Exception ex) {
			// Using this dialog as parent centers the message over it.
			JOptionPane.showMessageDialog(this, ex.getMessage());
		}
	}

	/**
	 * Opens the dialog with no owner and an empty title, printing any construction failure.
	 */
	public static void main(String[] args) {
		try {
			CronDialog dialog = new CronDialog(null, "");
			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
