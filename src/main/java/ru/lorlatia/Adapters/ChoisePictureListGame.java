package ru.lorlatia.Adapters;

import ru.lorlatia.R;

/**
 * Icon of a sport tab, chosen by the sport's name as the server sends it.
 */
public class ChoisePictureListGame {

    public static int getImage(String sport) {
        switch (sport) {
            case "Футбол":
                return R.drawable.game_football;
            case "Хоккей":
                return R.drawable.game_hockey;
            case "Теннис":
                return R.drawable.game_tennis;
            case "Баскетбол":
                return R.drawable.game_basketball;
            case "Волейбол":
                return R.drawable.game_volleyball;
            case "Киберспорт":
                return R.drawable.game_esports;
            default:
                return R.drawable.game_default;
        }
    }
}
