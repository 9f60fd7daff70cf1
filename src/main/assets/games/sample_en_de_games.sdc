ENGINE	1
# Word-game base (topics and words for the pons word games) in the engine's plain text format
# A word carries: word, part of speech, example, translation, and last its flag (open or locked).
# The list is the word list's root folder: the games' word list chooser shows it first, by the list's name.
NAME	Sample English-German word games
BRAND	1
VARIANTS	5
LIST	CATALOG	en	de	Word games	catalog=1
FOLDER	Animals			Tiere	open
WORD	cat	noun		Katze	open
WORD	dog	noun		Hund	open
WORD	mouse	noun		Maus	open
WORD	horse	noun		Pferd	open
WORD	bird	noun		Vogel	open
WORD	fish	noun		Fisch	open
UP
FOLDER	Food			Essen	open
WORD	apple	noun		Apfel	open
WORD	bread	noun		Brot	open
WORD	water	noun		Wasser	open
WORD	milk	noun		Milch	open
WORD	egg	noun		Ei	open
WORD	cheese	noun		Kaese	open
UP
FOLDER	Travel			Reisen	locked
WORD	car	noun		Auto	locked
WORD	train	noun		Zug	locked
WORD	street	noun		Strasse	locked
UP
END
