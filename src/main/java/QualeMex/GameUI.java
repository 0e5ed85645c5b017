package QualeMex;

/**
 * The frame drawn above the mage, holding its HP bar and mana bar.
 */
public class GameUI extends PolygonalGameObject {
	private GameUI myHpBar;
	private GameUI myManaBar;

	public GameUI(GameObject parent, double[] points, double[] fillColor, double[] lineColor) {
		super(parent, points, fillColor, lineColor);
	}

	public GameUI getHpBar() {
		return myHpBar;
	}

	public void setHpBar(GameUI hpBar) {
		myHpBar = hpBar;
	}

	public GameUI getManaBar() {
		return myManaBar;
	}

	public void setManaBar(GameUI manaBar) {
		myManaBar = manaBar;
	}
}
