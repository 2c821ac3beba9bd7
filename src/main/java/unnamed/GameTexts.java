/*
 * Holds the game's fixed text as public string arrays: a credits list, control help, short quotes,
 * and two sets of stage passages. None of them is read here; they are plain data for drawing code
 * elsewhere. The fields are final only as references, so any caller can still reassign their
 * elements.
 */
package unnamed;

public final class GameTexts
{

    /**
     * Eleven entries. Lines starting with a dash alternate with the line they introduce. The last
     * two entries are an image file name and a web address, kept as plain text alongside the other
     * lines.
     */
    public static final String credits[] = {
        "-Alexander the Great-"
, "...a game by Bluefin Games.", "-Fastest guy with the keyboard:", "Daniel Reyes", "-Composing music:", "Marco, Luis and Tomas", "-Designing and fitting graphics: ", "Andres", "play with us :)", "logo.png", "www.bluefin.example"
    };
    /**
     * Eighteen lines of instructions. A few entries end in a single '\n'. If the drawer honors
     * line breaks, that adds a blank line and groups the text into story, key list, objectives and
     * advice.
     */
    public static final String helpText[] = {
        "Live Alexander the Great's life and,", "with his friends Hefestion and Clito,", "get the world under your feet.\n", "game's controls:", "-4 : Left", "-6 : Right", "-5 : Shoot", "-8 : Change the character\n", "Beat the enemies and avoid the invasion", "of the fortress that you are defending\n", "Each enemy that arrives to your", "fortress or each time you get shot", "will reduce the life of your characters.", "You'll pass to the next phase when you beat all", "your enemies and you will lose if Alexander dies or your fortress is invaded\n", "You have to know how to handle your characters properly as each one has", "different power, speed and reach.", "And remember: Alexander mustn`t die..."
    };
    /**
     * Nine entries, of which only index 0 and index 2 hold text. The rest are empty strings, so
     * code indexing this array must accept an empty result.
     */
    public static final String quotes[] = {
        "What a great perfomance, my friend", "", "If you would've been him, Alexander never would have made history with honours.", "", "", "", "", "", "" 

    };
    /**
     * Eight stage passages, each row exactly nine strings. Short passages are padded with empty
     * strings to keep that width. The last non-empty line of every row ends with five '\n'
     * characters, which adds trailing space after the passage when breaks are drawn.
     */
    public static final String introTexts[][] = {
	        {
	            "The King Filipo II order to his", "young son Alexander defend", "the north border", "of Macedonia.The mission looks", "simple, to end with the", "Tribaldos's and Ilirios's", "incursions\n\n\n\n\n", "", ""
	        }, {
	            "Alexander take control of the", "army to confront a powerful Greek coalition", "in the Queronea's Battle.", "From now on you will be accompained by", "his trusted generals Hefestion and Clito the Black.", "", "", "To change the characters you have to press 0\n\n\n\n\n", ""
	        }, {
	            "Philip II was assassinated and", "Alexander took the throne in", "336 b. C. Some", "Greeks see the opportunity", "to free themselves from the macedonians", "stranglehold. The new King", "decides to occupy the cities", "Tebas and Athens to", "end the rebellion.\n\n\n\n\n"
	        }, {
	            "Alexander wants to release the", "Greeks that are living under the", "oppression of the Persian empire,", "on the other shore of the Aegean Sea.\n\n\n\n\n", "", "", "", "", ""
	        }, {
	            "Alexander the Great has become a", "threat to the persians.", "", "King Darius III of Persia", "decides to send an important contingent", "of soldiers to finish off the Greek", "threat headed by Alexander\n\n\n\n\n", "", ""
	        }, {
	            "the continuous victories encourage", "the Greek troops that are", "willing to follow their leader Alexander", "until the end of the world", "", "Next challenge: The pharaoh's land\n\n\n\n\n", "", "", ""
	        }, {
	            "The westside of the Persian empire", "under control of", "Alexander the Great. Now is", "the right time to give the blow", "and attack the", "heart of the", "Persian empire", "", "Only one can be left...\n\n\n\n\n"
	        }, {
	            "The conquest eagerness", "weighs on Alexander the Great's mind", "Now the persians have folded", "under his power, the next", "challenge is India.", "", "the Greek soldiers are downhearted", "as they yearn to return home.\n\n\n\n\n", ""
	        }
    	    };
    /**
     * Also eight rows of nine strings, the same shape as introTexts. The five-newline run is not
     * always on the last line. In row 5 it comes before the final word "Greek.", and the last
     * row's final string carries "END" and more breaks after it.
     */
    public static final String endingTexts[][] = {
    	        {
    	            "Alexander has managed to finish", "after all these barbarian besieging", "the frontiers of his father's kingdom.", "", "Alexander is a worthy heir to the throne", "He has gained the respect and the honour of his people\n\n\n\n\n", "", "", ""
    	        }, {
    	            "The victory allows unity", "the greek territories to be under one command", "", "The victories of our hero allow his", "father Philip II Of Macedonia to reign", "over all Greek peninsular\n\n\n\n\n", "", "", ""
    	        }, {
    	            "After the triumph in the battle, Alexander", "is recognized as a legitimate King of Greece.", "", "All doubts about the leadership of the young macedonian", "have disappeared within the powerful classes", "of Greece. His bravery, honour and", "wisdom guarantee", "a prosperous future for the Greek", "civilization\n\n\n\n\n"
    	        }, {
    	            "the persian threat has disappeared in the greek", "territories on both sides of the Aegean Sea.", "", "Alexander has obtained the total unification of Greece", "under his command", "", "singers and poets will herald", "his heroic achivements. Still they don't know that this is", "just the beginning...\n\n\n\n\n"
    	        }, {
    	            "Now the persians know that", "Alexander the Great won't be satisfied", "in demanding the historical greek", "territories.", "", "Alexander wants to make his enemies pay", "for the insults of the past. What is", "persian must be his\n\n\n\n\n", ""
    	        }, {
    	            "The Nile and its Pharaohs have succumbed", "to the powerful Alexander the Great. No longer they will have to", "render tribute to the persians, the new commander is\n\n\n\n\n", "Greek.", "", "", "", "", ""
    	        }, {
    	            "The powerfull Persian empire is", "history. Only their ruins will be", "dumb witnesses of their splendour past", "", "A new time has been born, the hellenic will mark", "the future of the History\n\n\n\n\n", "", "", ""
    	        }, {
   	            "The days of our hero have reached the end.", "On the verge of being 33 years old, the 30 of June 323 b.C. Alexander passed away in Babylonia. ", "It is suspected he was poisoned by his previous teacher Aristotle.", "or maybe he died from malaria or leukemia.", "Alexander left behind a series of expansion projects,", "the most important being the control of the Arabic peninsula, ", "fundamental for the spice commerce.", "After his death, the immense territory conquered will be divided between his generals,", "starting the period known as Hellenistic World.\n\n\n\n\nEND\n\n "
    	        }
    	    };

}
