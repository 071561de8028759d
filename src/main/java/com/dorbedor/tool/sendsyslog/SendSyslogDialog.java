/*
 * Builds a modal Swing dialog that sends the lines of a text area as syslog messages over TCP or
 * UDP with syslog4j. The user sets host, port, a pass count and a per-message interval in seconds.
 * Send raises the shared isGo flag, swaps which button is enabled and starts a ThreadExcutor built
 * with this dialog; excute, the IActionInterface method, does the sending. excute reads the
 * fields, configures the chosen syslog instance, then walks the non-blank lines pass by pass and
 * updates the status label after each message. Stop only clears isGo, and excute re-enables Send
 * in its finally block however it ends.
 */
package com.dorbedor.tool.sendsyslog;

import com.dorbedor.tool.com.IActionInterface;
import com.dorbedor.tool.com.ThreadExcutor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.productivity.java.syslog4j.Syslog;
import org.productivity.java.syslog4j.SyslogConfigIF;
import org.productivity.java.syslog4j.SyslogConstants;
import org.productivity.java.syslog4j.SyslogIF;

public class SendSyslogDialog extends JDialog implements ActionListener,
		IActionInterface {

	private static final long serialVersionUID = 1L;
	
	// --- components
    public JTextField txtIP = new JTextField("10.12.0.66");
	/**
	 * Parsed with Integer.valueOf in excute; non-numeric text ends the run with the parse error's
	 * message.
	 */
	public JTextField txtPort = new JTextField("1514");
	/**
	 * Number of passes over all the lines, not the number of messages.
	 */
	public JTextField txtCount = new JTextField("1");
	/**
	 * Seconds between messages, with fractions allowed; excute multiplies it by 1000 and truncates
	 * to whole milliseconds.
	 */
	public JTextField txtInterval = new JTextField("5");
	private JButton btnOK = new JButton("发送");
	private JButton btnStop = new JButton("停止");
	/**
	 * Grouped in initFilePanel with TCP preselected, so from the UI exactly one of the two is
	 * always selected and excute always gets an instance.
	 */
	JRadioButton rdoTCP = new JRadioButton("TCP",true);
    JRadioButton rdoUDP = new JRadioButton("UDP");
	
	public JScrollPane scrollpane = null;
	public JTextArea txtAreaOutput = new JTextArea();
	/**
	 * Cleared when Send starts and rewritten by excute after every message.
	 */
	private JLabel labStatus = new JLabel("send 0 tims");
	
	/**
	 * Initial text area content; each non-blank line becomes one message.
	 */
	private String strSyslogSample = "2015/6/10 15:04|app1|intf2|1.1.1.1|2.2.2.2|1|1|4.093904|000000|活期存款|网上银行|示例机构|0|0|0|0|0";


	public SendSyslogDialog(JFrame frame, String title) throws Exception {
		super(frame, true);
		// --- Basic settings
		setSize(800, 600); // default size
		setTitle(title);
		jbInit();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setLocationRelativeTo(null);// center
	}
	
	
	private void jbInit() throws Exception {
		// create master layout manager
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();

		// set master layout
		JPanel jPanel = (JPanel) this.getContentPane();
		jPanel.setLayout(gbLayout);
		

		// add Input and Output Panel
		gbConstraints.fill = GridBagConstraints.BOTH;
		JPanel jPanelInput = new JPanel();
		jPanelInput.setBorder(BorderFactory.createTitledBorder("发送Syslog工具"));
		initFilePanel(jPanelInput);
		gbConstraints.weightx = 1.0;
		// The three stacked rows share the extra height as 0.10, 0.87 and 0.03, so nearly all of
		// it goes to the text area.
		gbConstraints.weighty = 0.10;
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbLayout.setConstraints(jPanelInput, gbConstraints);
        jPanel.add(jPanelInput);
		
		JPanel jPanelOutput = new JPanel();
		jPanelOutput.setBorder(BorderFactory.createTitledBorder("syslog内容"));
		initOutputPanel(jPanelOutput);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.weighty = 0.87;
        gbLayout.setConstraints(jPanelOutput, gbConstraints);
        jPanel.add(jPanelOutput);
        
        JPanel jPanelStatus = new JPanel();
        initStatusPanel(jPanelStatus);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.weighty = 0.03;
        gbLayout.setConstraints(jPanelStatus, gbConstraints);
        jPanel.add(jPanelStatus);
	}
	
	/**
	 * Lays out three rows: IP and port, count and interval, then the protocol radios with Send and
	 * Stop. Each row ends with a REMAINDER spacer. The IP and count fields both span two cells, so
	 * their columns line up. The shared constraints object carries fill and weights from one add
	 * to the next, which is why each component resets them.
	 */
	private void initFilePanel(JPanel jComp) {
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		jComp.setLayout(gbLayout);
		
		JLabel label_01 = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.05;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_01, gbConstraints);
		jComp.add(label_01);
		JLabel label_02 = new JLabel("  目的IP：");
		label_02.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_02, gbConstraints);
		jComp.add(label_02);
		gbConstraints.gridwidth = 2;
		gbConstraints.weightx = 0.3;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtIP, gbConstraints);
		jComp.add(txtIP);

		JLabel label_03 = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_03, gbConstraints);
		jComp.add(label_03);
		JLabel label_04 = new JLabel("  目的端口：");
		label_04.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_04, gbConstraints);
		jComp.add(label_04);

		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtPort, gbConstraints);
		jComp.add(txtPort);
		
		JLabel label_05 = new JLabel("");
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_05, gbConstraints);
		jComp.add(label_05);
		
		JLabel label_06 = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.05;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_06, gbConstraints);
		jComp.add(label_06);
		JLabel label_07 = new JLabel("  发送次数：");
		label_02.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_07, gbConstraints);
		jComp.add(label_07);
		gbConstraints.gridwidth = 2;
		gbConstraints.weightx = 0.3;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtCount, gbConstraints);
		jComp.add(txtCount);

		JLabel label_08 = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_08, gbConstraints);
		jComp.add(label_08);
		JLabel label_09 = new JLabel("  发送间隔(s)：");
		label_04.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_09, gbConstraints);
		jComp.add(label_09);

		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtInterval, gbConstraints);
		jComp.add(txtInterval);
		
		JLabel label_10 = new JLabel("");
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_10, gbConstraints);
		jComp.add(label_10);
		
		JLabel label_11 = new JLabel("");
		gbConstraints.gridwidth = 2;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_11, gbConstraints);
		jComp.add(label_11);
		
        ButtonGroup btngp=new ButtonGroup();
        btngp.add(rdoTCP);
        btngp.add(rdoUDP);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(rdoTCP, gbConstraints);
		jComp.add(rdoTCP);
		
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(rdoUDP, gbConstraints);
		jComp.add(rdoUDP);
		
		btnOK.addActionListener(this);
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.1;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.gridwidth = 1;
		gbLayout.setConstraints(btnOK, gbConstraints);
		jComp.add(btnOK);
		
		btnStop.addActionListener(this);
		// Stop starts disabled and is enabled only once Send has started a run.
		btnStop.setEnabled(false);
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.1;
		gbConstraints.gridwidth = 1;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(btnStop, gbConstraints);
		jComp.add(btnStop);
		
		JLabel label_12 = new JLabel("");
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.weightx = 0.1;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_12, gbConstraints);
		jComp.add(label_12);
	}

	
	private void initOutputPanel(JPanel jComp) {
		GridBagLayout gbLayout = new GridBagLayout();
		jComp.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		
		scrollpane = new JScrollPane(txtAreaOutput);
		txtAreaOutput.setText(strSyslogSample);
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbLayout.setConstraints(scrollpane, gbConstraints);
		jComp.add(scrollpane);
	}
	
	/**
	 * The status label sits at the left; the REMAINDER spacer with weightx 0.95 takes nearly all
	 * of the spare width.
	 */
	private void initStatusPanel(JPanel jComp) {
		GridBagLayout gbLayout = new GridBagLayout();
		jComp.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.05;
		gbConstraints.weighty = 1;
		gbLayout.setConstraints(labStatus, gbConstraints);
		jComp.add(labStatus);
		
		JLabel label_01 = new JLabel("");
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.weightx = 0.95;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_01, gbConstraints);
		jComp.add(label_01);
	}
	
	public void showMe() {
		this.setVisible(true);
	}
	
	/**
	 * The button handler writes this flag and excute reads it between passes. It is volatile so
	 * that a write made on the event thread is seen by the thread doing the reading.
	 */
	private volatile boolean isGo = false;

	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource().equals(btnOK)) {
				// The flag is raised before the worker starts; a Stop from an earlier run leaves
				// it false, and the first check would otherwise end the new run at once.
				isGo = true;
				btnStop.setEnabled(true);
				btnOK.setEnabled(false);
				// Cleared so the count from a previous run does not linger.
				labStatus.setText("");
				new ThreadExcutor(this).start();
				
			} else if (e.getSource().equals(btnStop)) {
				// Stop only clears the flag. The loop checks it only at the start of each pass
				// over the lines, so the rest of the current pass is still sent, each message
				// followed by its sleep. Send stays disabled until the worker's finally block
				// enables it, so no second worker can start beside the first.
				isGo = false;
				btnStop.setEnabled(false);
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}
	
	/**
	 * Performs the whole send. A failed validation shows a message and returns early. Every exit,
	 * including exceptions and a Stop, passes through finally, which re-enables Send.
	 */
	@Override
	public void excute() {
		try {
			String ip = txtIP.getText().trim();
			String port = txtPort.getText().trim();
			if (ip == null || ip.equals("") || port == null ||port.equals("")) {
				JOptionPane.showMessageDialog(this, "请输入正确的IP地址和端口");
				return;
			}
			
			String LINEBREAK = "\n";

			String value = txtAreaOutput.getText().trim();
			if (value == null || value.equals("")) {
				JOptionPane.showMessageDialog(this, "请输入要发送的内容");
				return;
			} 
			
			SyslogIF sif = null;
			// Syslog.getInstance returns the protocol's instance, and its config is then changed
			// in place with this run's host, port and length limit.
			if (rdoTCP.isSelected()) {
				sif = Syslog.getInstance("tcp");
			} else if (rdoUDP.isSelected()) {
				sif = Syslog.getInstance("udp");
			}
			
			final SyslogConfigIF cf  = sif.getConfig();
			cf.setHost(ip);
			cf.setPort(Integer.valueOf(port));
			cf.setMaxMessageLength(10240); //增大消息长度
			
			int sendCount = Integer.parseInt(this.txtCount.getText());
	        // Converts seconds to milliseconds: "5" gives 5000.0 and "0.25" gives 250.0. A
	        // negative value reaches Thread.sleep as a negative number and ends the run with that
	        // exception's message.
	        Double  interval = Double.parseDouble(this.txtInterval.getText()) * 1000;
	        // Splitting on "\n" alone leaves a trailing "\r" on lines of CRLF text, and lines are
	        // sent as split, not trimmed.
	        String strSend[] = value.split(LINEBREAK);
	        int count = 0;
	        long timeBegin = System.currentTimeMillis();
	        
	        // With 3 non-blank lines and a count of 2, six messages are sent and six sleeps taken,
	        // the last one after the final message. A count of zero or less sends nothing but
	        // still shows the end message.
	        for(int i=0; i< sendCount; i++) {
	        	// Stop is noticed only here, and returning here skips the end message.
	        	if (!isGo) {
					return;
				}
	        	for (String temp : strSend) {
	        		// Blank lines are skipped; they are not counted and no sleep follows them.
	        		if (temp == null || temp.trim().equals("")) {
						continue;
					}
					sif.log(SyslogConstants.LEVEL_INFO,temp);
					count++;
					
					// Seconds since just before the first send, with a fractional part; 2500 ms
					// shows as 2.5.
					double elapsed = (System.currentTimeMillis() - timeBegin)/1000.0;
					labStatus.setText("send " + count + " times, " + " elapsed time " + elapsed + " seconds.");
					Thread.sleep(interval.intValue());
				}
	        	
	        }
	        JOptionPane.showMessageDialog(null, "发送结束！");
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		} finally {
			btnOK.setEnabled(true);
		}
	}

	/**
	 * Opens the dialog with no owner and an empty title; because the dialog is modal, showMe
	 * returns only after it is closed.
	 */
	public static void main(String[] args) {
		try {
			SendSyslogDialog dialog = new SendSyslogDialog(null,"");
			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
