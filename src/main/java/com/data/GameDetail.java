package com.data;

/**
 * POJO class for game detail data which has fields webservice_status,
 * game details
 */
public class GameDetail extends Base {

	/** Key using which entity trasfered */
	public static final String BUNDLE_KEY = "GameDetail";

	/**
	 * Holds the nested game data under the key game_details. A null value is left out of toJson
	 * output.
	 */
	private EditPlay game_details;
	private boolean webservice_status;

	/**
	 * @return the game_details
	 */

	public EditPlay getGame_details() {
		// The caller may get null when the reply carried no game_details.
		return game_details;
	}

	/**
	 * @param game_details
	 *            the game_details to set
	 */

	public void setGame_details(EditPlay game_details) {
		this.game_details = game_details;
	}

	/**
	 * @return the webservice_status
	 */
	public boolean isWebservice_status() {
		return webservice_status;
	}

	/**
	 * @param webservice_status
	 *            the webservice_status to set
	 */
	public void setWebservice_status(boolean webservice_status) {
		this.webservice_status = webservice_status;
	}

}
