/*
 * Password field with a public index that restores '*' as its echo char after each UI update.
 */
package PritaVex;

import javax.swing.JPasswordField;

class EchoPasswordField extends  JPasswordField{

	public int index;
	
	public EchoPasswordField(int index){
		super();
		this.index = index;
	}

	@Override
	public void updateUI() {
	super.updateUI();
	this.setEchoChar('*');}
 
}
