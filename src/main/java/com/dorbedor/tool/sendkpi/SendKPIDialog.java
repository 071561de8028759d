/*
 * Builds a modal Swing dialog that sends one XML document to an HTTP endpoint. The top panel holds
 * a file path field with a chooser button and a URL field with a send button. The lower panel
 * holds an editable text area that starts with a sample document. Choosing a file parses it with
 * dom4j and replaces the text area with the re-serialized document. Sending posts whatever the
 * text area holds at that moment to the URL field's value, and the response body or exception
 * message is shown in a message dialog.
 */
package com.dorbedor.tool.sendkpi;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

import org.dom4j.io.SAXReader;

public class SendKPIDialog extends JDialog implements
		ActionListener {

	private static final long serialVersionUID = 1L;
	
	// --- components
	public JTextField txtSource = new JTextField(" ");
	private JButton btnSource = new JButton("选择");
	/**
	 * Target of the POST; it is read at click time, so edits made after the dialog opens are used.
	 */
	public JTextField txtHTTPURL = new JTextField("http://192.168.199.135:28080/sis/");
	private JButton btnOK = new JButton("发送");

	
	/**
	 * Assigned in initOutputPanel while the constructor runs.
	 */
	public JScrollPane scrollpane = null;
	/**
	 * Holds the body that Send posts; the user may edit it freely, and choosing a file overwrites
	 * it.
	 */
	public JTextArea txtAreaOutput = new JTextArea();
	
	/**
	 * Initial text area content, kept until a file is chosen or the text is edited.
	 */
	private String strKPISample = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n" +
"<performanceMonitors collector=\"ngecc--#agentId#--\" collectorHost=\"collector01.example\">\n" +
"    <group desc=\"Sample monitor Hardware\" name=\"Hardware\">\n" +
"        <group desc=\"\" name=\"PCServer--#CI类型#--\">\n" +
"            <group desc=\"\" name=\"db01.example--#CI名称#--\">\n" +
"                <monitor name=\"Power Supply 1--#Instance名称#--\" quality=\"1\" sourceTemplateName=\"\" target=\"192.168.151.126\" targetIP=\"192.168.151.126\" time=\"1430475840217--#采集时间#--\" type=\"Service\">\n" +
"                    <counter name=\"PCServer:POWER_SUPPLIES:LABEL--#KPI名称#--\" quality=\"1\" status=\"0\" value=\"Power Supply 1--#KPI值#--\"/>\n" +
"                    <counter name=\"PCServer:POWER_SUPPLIES:POWER_MANAGEMENT_CONTROLLER_FIRMWARE_VERSION\" quality=\"0\" status=\"0\" value=\"1.7\"/>\n" +
"                   <counter name=\"PCServer:POWER_SUPPLIES:STATUS\" quality=\"0\" value=\"OK\"/>\n" +
"                </monitor>\n" +
"            </group>\n" +
"        </group>\n" +
"   </group>\n" +
"</performanceMonitors>";


	/**
	 * Modal over the given owner frame, which may be null as in main. jbInit fills the content
	 * pane here, so the dialog is complete before anyone can show it.
	 */
	public SendKPIDialog(JFrame frame, String title) throws Exception {
		super(frame, true);
		// --- Basic settings
		setSize(800, 600); // default size
		setTitle(title);
		jbInit();
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Null centers the dialog on the screen rather than over the owner.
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
		jPanelInput.setBorder(BorderFactory.createTitledBorder("发送KPI工具"));
		initFilePanel(jPanelInput);
		gbConstraints.weightx = 1.0;
		// Weighty 0.2 against the output panel's 0.8 gives the output panel four times as much of
		// the extra height.
		gbConstraints.weighty = 0.2;
        // The one constraints object is reused for both children, and REMAINDER ends the row each
        // time, so the two panels stack vertically.
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbLayout.setConstraints(jPanelInput, gbConstraints);
        jPanel.add(jPanelInput);
		
		JPanel jPanelOutput = new JPanel();
		jPanelOutput.setBorder(BorderFactory.createTitledBorder("kpi内容"));
		initOutputPanel(jPanelOutput);
        gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gbConstraints.weighty = 0.80;
        gbLayout.setConstraints(jPanelOutput, gbConstraints);
        jPanel.add(jPanelOutput);

	}
	
	/**
	 * Lays out two rows of four cells: a spacer label, a caption, a stretching text field and a
	 * button. The shared constraints object carries every field into the next add, so each
	 * component resets gridwidth, weights and fill. For example, fill is still NONE from the first
	 * button when the second row's spacer is added.
	 */
	private void initFilePanel(JPanel jComp) {
		GridBagLayout gbLayout = new GridBagLayout();
		GridBagConstraints gbConstraints = new GridBagConstraints();
		jComp.setLayout(gbLayout);
		
		// xml
		JLabel label_01 = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.05;
		gbConstraints.weighty = 0.1;
		gbLayout.setConstraints(label_01, gbConstraints);
		jComp.add(label_01);
		JLabel label_02 = new JLabel("  发送xml：");
		label_02.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_02, gbConstraints);
		jComp.add(label_02);
		// RELATIVE makes the field the next-to-last cell, and the button's REMAINDER then closes
		// the row.
		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gbConstraints.weightx = 0.9;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtSource, gbConstraints);
		jComp.add(txtSource);
		// Both buttons report to this dialog's actionPerformed, which tells them apart by event
		// source.
		btnSource.addActionListener(this);
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbConstraints.weightx = 0.05;
		gbConstraints.weighty = 0.1;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbLayout.setConstraints(btnSource, gbConstraints);
		jComp.add(btnSource);
		
		JLabel label_1x = new JLabel("");
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_1x, gbConstraints);
		jComp.add(label_1x);
		JLabel label_2x = new JLabel("  URL：");
		label_02.setAlignmentX(RIGHT_ALIGNMENT);
		gbConstraints.gridwidth = 1;
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.0;
		gbLayout.setConstraints(label_2x, gbConstraints);
		jComp.add(label_2x);
		gbConstraints.gridwidth = GridBagConstraints.RELATIVE;
		gbConstraints.weightx = 0.9;
		gbConstraints.weighty = 0.0;
		gbConstraints.fill = GridBagConstraints.HORIZONTAL;
		gbLayout.setConstraints(txtHTTPURL, gbConstraints);
		jComp.add(txtHTTPURL);
		
		btnOK.addActionListener(this);
		gbConstraints.weightx = 0.0;
		gbConstraints.weighty = 0.1;
		gbConstraints.fill = GridBagConstraints.NONE;
		gbConstraints.gridwidth = GridBagConstraints.REMAINDER;
		gbLayout.setConstraints(btnOK, gbConstraints);
		jComp.add(btnOK);
	}

	
	private void initOutputPanel(JPanel jComp) {
		GridBagLayout gbLayout = new GridBagLayout();
		jComp.setLayout(gbLayout);
		GridBagConstraints gbConstraints = new GridBagConstraints();
		
		// The scroll pane fills the whole output panel because fill and both weights are set in
		// both directions.
		scrollpane = new JScrollPane(txtAreaOutput);
		txtAreaOutput.setText(strKPISample);
		gbConstraints.fill = GridBagConstraints.BOTH;
		gbConstraints.weightx = 1.0;
		gbConstraints.weighty = 1.0;
		gbLayout.setConstraints(scrollpane, gbConstraints);
		jComp.add(scrollpane);
	}
	
	
	public void showMe() {
		this.setVisible(true);
	}

	/**
	 * Swing calls this on the event dispatch thread, so the POST blocks the dialog until the
	 * response arrives or the connection fails.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		try {
			if (e.getSource().equals(btnOK)) {
				// Posts the current text area content, edited or not, rather than re-reading the
				// chosen file.
				excutePost(txtHTTPURL.getText(),txtAreaOutput.getText());
				
			} else if (e.getSource().equals(btnSource)) {
				getXML();
			}
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}
	
	/**
	 * Lets the user pick one .xml file, parses it with dom4j, and puts the re-serialized document
	 * into the text area and its absolute path into the path field.
	 */
	private void getXML() {
		String filePath = "";
		try {
			// 选择XML文件的路径
			JFileChooser fileChooser = new JFileChooser();
			fileChooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			javax.swing.filechooser.FileFilter filefilter = new FileNameExtensionFilter(
	                "KPI XML", "xml");
			fileChooser.setFileFilter(filefilter);
			int result = fileChooser.showOpenDialog(null);
			// On cancel the path stays empty, so the path field is cleared while the text area
			// keeps its content.
			if (result == JFileChooser.APPROVE_OPTION) {
				filePath = fileChooser.getSelectedFile().getAbsolutePath();
				
				// 读文件
				SAXReader reader = new SAXReader();
				
				File xmlFile = new File(filePath);
				// A file that is not well-formed XML makes read throw. The catch then shows the
				// message, and both fields keep their old values because the path is set only
				// after this line.
				String xml = reader.read(xmlFile).asXML();
				this.txtAreaOutput.setText(xml);
			}

			this.txtSource.setText(filePath);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(null, ex.getMessage());
		}
	}
	
	/**
	 * Posts xml as the UTF-8 request body to targetURL. It shows either the response
	 * body or the exception message in a dialog, and errors never reach the caller.
	 */
	private void excutePost(String targetURL, String xml) {
		  HttpURLConnection connection = null;
		  try {
		    //Create connection
		    URL url = new URL(targetURL);
		    connection = (HttpURLConnection)url.openConnection();
		    connection.setRequestMethod("POST");
		    connection.setRequestProperty("Content-Type", 
		         "text/xml; charset=UTF-8");

		    // The length is the UTF-8 byte count, not the character count. Ten ASCII characters
		    // plus one Chinese character give 13, and the same bytes are written below.
		    connection.setRequestProperty("Content-Length", 
		        Integer.toString(xml.getBytes("UTF-8").length));
		    connection.setRequestProperty("Content-Language", "en-US");  

		    connection.setUseCaches(false);
		    // Needed before getOutputStream, which otherwise refuses to open a request body.
		    connection.setDoOutput(true);

		    //Send request
		    DataOutputStream wr = new DataOutputStream (
		        connection.getOutputStream());
		    wr.write(xml.getBytes("UTF-8"));
		    wr.close();

		    //Get Response	
		    InputStream is = connection.getInputStream();
		    BufferedReader rd = new BufferedReader(new InputStreamReader(is, "UTF-8"));
		    String line;
		    StringBuilder response = new StringBuilder(); 
		    // readLine drops the original line endings, so each line is rejoined with a carriage
		    // return; a reply "a\nb" becomes "a\rb\r".
		    while((line = rd.readLine()) != null) {
		      response.append(line);
		      response.append('\r');
		    }
		    rd.close();
		    JOptionPane.showMessageDialog(null, response.toString());
		  } catch (Exception e) {
			  JOptionPane.showMessageDialog(null, e.getMessage());
		  } finally {
			  // Runs on success and failure alike; the connection is null only when URL parsing or
			  // openConnection failed.
			  if(connection != null) {
			      connection.disconnect(); 
			  }
		  }
	}

	/**
	 * Opens the dialog with no owner and an empty title; because the dialog is modal, showMe
	 * returns only after it is closed.
	 */
	public static void main(String[] args) {
		try {
			SendKPIDialog dialog = new SendKPIDialog(null,"");
			dialog.showMe();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
