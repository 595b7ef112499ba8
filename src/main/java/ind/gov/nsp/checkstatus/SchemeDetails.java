/*
 * Holds the parsed status of one scheme: its verification levels, plus the payment and merit-list
 * values kept as raw server strings. CheckStatusMain.loadChildData fills it from one
 * "studentStatus" entry through the setters.
 */
package ind.gov.nsp.checkstatus;

import java.util.ArrayList;

public class SchemeDetails {

   /**
    * Level names paired with their statuses, one VerifyLevel for each index of the server arrays.
    */
   private ArrayList<VerifyLevel> verifylevels;
   private String status;
   private ArrayList<VerifyLevel> veriflevelstatus;
   private String paymenttostudent;
   private String verifylevelsCount;
   private String paymenttoinst;
   /**
    * Stored exactly as received and never parsed, so "0" stays the string "0".
    */
   private String Payment_Generation_from_NSP;
   private String Merit_List_Generation_Status;
   private String Elgibility_Merit_List_Generation;
	public String getPayment_Generation_from_NSP()
	{
		return Payment_Generation_from_NSP;
	}
	public void setPayment_Generation_from_NSP(String payment_Generation_from_NSP)
	{
		Payment_Generation_from_NSP = payment_Generation_from_NSP;
	}
	public String getMerit_List_Generation_Status()
	{
		return Merit_List_Generation_Status;
	}
	public void setMerit_List_Generation_Status(String merit_List_Generation_Status)
	{
		Merit_List_Generation_Status = merit_List_Generation_Status;
	}
	public String getElgibility_Merit_List_Generation()
	{
		return Elgibility_Merit_List_Generation;
	}
	public void setElgibility_Merit_List_Generation(
			String elgibility_Merit_List_Generation)
	{
		Elgibility_Merit_List_Generation = elgibility_Merit_List_Generation;
	}

	/**
	 * Returns the held list itself, not a copy.
	 */
	public ArrayList<VerifyLevel> getVerifylevels() {
		return verifylevels;
	}
	/**
	 * Keeps the caller's list object, so later changes to that list show up here.
	 */
	public void setVerifylevels(ArrayList<VerifyLevel> verifylevels) {
		this.verifylevels = verifylevels;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public ArrayList<VerifyLevel> getVeriflevelstatus() {
		return veriflevelstatus;
	}
	public void setVeriflevelstatus(ArrayList<VerifyLevel> veriflevelstatus) {
		this.veriflevelstatus = veriflevelstatus;
	}
	public String getPaymenttostudent() {
		return paymenttostudent;
	}
	public void setPaymenttostudent(String paymenttostudent) {
		this.paymenttostudent = paymenttostudent;
	}
public String getVerifylevelsCount() {
		return verifylevelsCount;
	}
	public void setVerifylevelsCount(String verifylevelsCount) {
		this.verifylevelsCount = verifylevelsCount;
	}
public String getPaymenttoinst() {
		return paymenttoinst;
	}
	public void setPaymenttoinst(String paymenttoinst) {
		this.paymenttoinst = paymenttoinst;
	}
}
