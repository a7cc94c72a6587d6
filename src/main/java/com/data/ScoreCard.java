/*
 * Holds one hole's score entry alongside a set of running totals, all as plain fields read and
 * written through getters and setters with no logic between them. The per-hole values (hole
 * number, par, score, putts and three String results) and the total_* counters live in the same
 * object. Whatever code fills the totals must compute them itself, because nothing here derives a
 * total from the hole fields. The is_Selected flag starts false, and every other field starts at
 * its Java default of 0, false or null.
 */
package com.data;

public class ScoreCard extends Base{
	private int holeId;
	/**
	 * Capitalised field name. setFrontOrBack assigns to it without "this." because its parameter
	 * differs only in case, which Java treats as a distinct name.
	 */
	private String FrontOrBack;
	private int hole_no;
	private int hole_par;
	private int score;
	/**
	 * Kept as a String rather than a boolean, so it stays null until set. The same holds for
	 * green_in_reg and up_down.
	 */
	private String fair_way_hit;
	private String green_in_reg;
	private String up_down;
	private int putts;
	/**
	 * Read by isPlayed and written only by setPlayed; it is a stored flag, not a state computed
	 * from score or putts.
	 */
	private boolean isPlayed;
    /**
     * Defaults to false, so a freshly built card reads as unselected until setIs_Selected(true) is
     * called.
     */
    private boolean is_Selected=false;
    
    public boolean isIs_Selected() {
		return is_Selected;
	}

	public void setIs_Selected(boolean is_Selected) {
		this.is_Selected = is_Selected;
	}


	private int total_score;
    private int total_pars;
    private int total_fairway_hits;
    private int total_green_in_reg;
    
    private int total_putts;
    private int total_up_down_yes;
    
    
    
    /**
     * A separate counter from total_up_down_yes. The two are set independently, and neither setter
     * updates the other.
     */
    private int total_up_down_yes_out;
    

	private int total_fairway_hits_out;
    private int total_green_in_reg_out;
    
    
	public int getTotal_up_down_yes_out() {
		return total_up_down_yes_out;
	}

	public void setTotal_up_down_yes_out(int total_up_down_yes_out) {
		this.total_up_down_yes_out = total_up_down_yes_out;
	}

	public int getTotal_putts() {
		return total_putts;
	}

	public void setTotal_putts(int total_putts) {
		this.total_putts = total_putts;
	}

	public int getTotal_up_down_yes() {
		return total_up_down_yes;
	}

	public void setTotal_up_down_yes(int total_up_down_yes) {
		this.total_up_down_yes = total_up_down_yes;
	}

	
	public int getTotal_fairway_hits_out() {
		return total_fairway_hits_out;
	}

	public void setTotal_fairway_hits_out(int total_fairway_hits_out) {
		this.total_fairway_hits_out = total_fairway_hits_out;
	}

	public int getTotal_green_in_reg_out() {
		return total_green_in_reg_out;
	}

	public void setTotal_green_in_reg_out(int total_green_in_reg_out) {
		this.total_green_in_reg_out = total_green_in_reg_out;
	}

	
	public int getTotal_pars() {
		return total_pars;
	}

	public void setTotal_pars(int total_pars) {
		this.total_pars = total_pars;
	}

	public int getTotal_score() {
		return total_score;
	}

	public void setTotal_score(int total_score) {
		this.total_score = total_score;
	}

	
	public int getTotal_fairway_hits() {
		return total_fairway_hits;
	}

	public void setTotal_fairway_hits(int total_fairway_hits) {
		this.total_fairway_hits = total_fairway_hits;
	}

	public int getTotal_green_in_reg() {
		return total_green_in_reg;
	}

	public void setTotal_green_in_reg(int total_green_in_reg) {
		this.total_green_in_reg = total_green_in_reg;
	}

	
	public int getHoleId() {
		return holeId;
	}

	public void setHoleId(int holeId) {
		this.holeId = holeId;
	}

	public String getFrontOrBack() {
		return FrontOrBack;
	}

	public void setFrontOrBack(String frontOrBack) {
		FrontOrBack = frontOrBack;
	}

	public int getHole_no() {
		return hole_no;
	}

	public void setHole_no(int hole_no) {
		this.hole_no = hole_no;
	}

	public int getHole_par() {
		return hole_par;
	}

	public void setHole_par(int hole_par) {
		this.hole_par = hole_par;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public String getFair_way_hit() {
		return fair_way_hit;
	}

	public void setFair_way_hit(String fair_way_hit) {
		this.fair_way_hit = fair_way_hit;
	}

	public String getGreen_in_reg() {
		return green_in_reg;
	}

	public void setGreen_in_reg(String green_in_reg) {
		this.green_in_reg = green_in_reg;
	}

	public String getUp_down() {
		return up_down;
	}

	public void setUp_down(String up_down) {
		this.up_down = up_down;
	}

	public int getPutts() {
		return putts;
	}

	public void setPutts(int putts) {
		this.putts = putts;
	}

	public boolean isPlayed() {
		return isPlayed;
	}

	public void setPlayed(boolean isPlayed) {
		this.isPlayed = isPlayed;
	}
 
}
